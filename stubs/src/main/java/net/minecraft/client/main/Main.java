package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10039;
import net.minecraft.class_1542;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7923;
import net.minecraft.class_916;

/**
 * Stand-in game: starts the client, and so the mods, then reads commands from standard input, one
 * a line, until it ends. The game directory is the first argument, else the system property
 * game.dir, else the working directory.
 */
public final class Main {
	public static void main(String[] args) throws IOException {
		if (args.length > 0) {
			// The real client reads the game directory from a --gameDir option; this stub takes
			// the first bare argument instead and sets it as the game.dir system property.
			System.setProperty("game.dir", args[0]);
		}
		class_310 client = class_310.start();
		System.out.println("Config file: " + FabricLoader.getInstance().getConfigDir().resolve("itemfocus-client.json"));
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line = input.readLine(); line != null; line = input.readLine()) {
			String[] words = line.trim().split("\\s+", 2);
			try {
				run(client, words[0], words.length > 1 ? words[1] : "");
			} catch (RuntimeException e) {
				System.out.println("Cannot run '" + line + "': " + e);
			}
		}
	}

	private static void run(class_310 client, String command, String argument) {
		class_437 screen = client.field_1755;
		if (screen == null && List.of("click", "type", "erase", "scroll", "show").contains(command)) {
			System.out.println("No screen is open");
			return;
		}
		switch (command) {
			case "press" -> {
				if (argument.length() != 1) {
					throw new IllegalArgumentException("press takes one key, such as K");
				}
				client.pressKey(Character.toUpperCase(argument.charAt(0)));
				client.tick();
			}
			case "click" -> {
				String[] xy = argument.split("\\s+");
				if (!screen.click(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]))) {
					System.out.println("Nothing to click there");
				}
			}
			case "type" -> argument.chars().forEach(c -> screen.type((char) c));
			case "erase" -> {
				for (int i = Integer.parseInt(argument); i > 0; i--) {
					screen.erase();
				}
			}
			case "scroll" -> screen.method_25401(screen.field_22789 / 2.0, screen.field_22790 / 2.0, 0, Double.parseDouble(argument));
			case "modmenu" -> {
				client.method_1507(new class_437(class_2561.method_43470("Mods")) {
				});
				for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
					client.method_1507(api.getModConfigScreenFactory().create(client.field_1755));
				}
			}
			case "show" -> {
				class_332 context = new class_332();
				screen.method_25394(context, 0, 0, 0);
				System.out.println("Screen: " + screen.field_22785.getString());
				context.drawn.forEach(line -> System.out.println("  " + line));
			}
			case "drop" -> drop(client, argument.split("\\s+"));
			default -> System.out.println("Unknown command: " + command);
		}
	}

	private static void drop(class_310 client, String[] words) {
		class_2960 id = class_2960.method_12829(words[0]);
		if (id == null || !class_7923.field_41178.method_10235().contains(id)) {
			System.out.println("Unknown item: " + words[0]);
			return;
		}
		class_1542 entity = new class_1542(class_7923.field_41178.method_63535(id).method_7854());
		entity.glowing = words.length > 1 && words[1].equals("glowing");
		System.out.println("Outlined: " + client.method_27022(entity));
		class_10039 state = new class_10039();
		class_916 renderer = new class_916();
		renderer.method_62470(entity, state, 0.0F);
		class_4587 matrices = new class_4587();
		class_4597 vertexConsumers = new class_4597();
		renderer.method_3996(state, matrices, vertexConsumers, 0xF000F0);
		System.out.println("Drawn " + class_7923.field_41178.method_10221(vertexConsumers.drawnStack.method_7909())
				+ " at scale " + vertexConsumers.drawnScale + "; matrix stack back at its depth: " + (matrices.depth() == 1));
	}
}

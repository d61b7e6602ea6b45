package net.minecraft;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Stand-in for Minecraft's MinecraftClient (class_310): starts the mods, counts key presses on
 * the bindings, runs the tick listeners, shows screens in an 854 x 480 window at GUI scale 1, and
 * outlines only entities that glow by themselves.
 */
public class class_310 {
	private static class_310 instance;
	public class_437 field_1755;
	public final class_327 textRenderer = new class_327();

	public static class_310 method_1551() {
		return instance;
	}

	/** A new game session: the loader runs every main entrypoint, then every client one. */
	public static class_310 start() {
		instance = new class_310();
		class_304.ALL.clear();
		ClientTickEvents.END_CLIENT_TICK.listeners().clear();
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		return instance;
	}

	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen != null) {
			screen.init(this, 854, 480);
		}
	}

	public boolean method_27022(class_1297 entity) {
		return entity.glowing;
	}

	public void pressKey(int keyCode) {
		class_304.press(keyCode);
	}

	public void tick() {
		ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(this));
	}
}

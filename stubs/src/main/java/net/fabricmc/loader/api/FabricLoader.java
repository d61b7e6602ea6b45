/*
 * Unlike Fabric Loader, which finds mods in the mods folder and builds entrypoints through
 * language adapters, this stub reads only fabric.mod.json resources on the system class path,
 * calls no-argument constructors, and adds mixinConfigs and text.
 */
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Fabric Loader's FabricLoader. It reads every fabric.mod.json on the class path and
 * hands out the mods' entrypoints and mixin configs, the config dir under the game directory
 * (system property game.dir, else the working directory) and the English texts of the game and
 * the mods.
 */
public final class FabricLoader {
	private static FabricLoader instance;
	private final List<JsonObject> mods = new ArrayList<>();
	private final Map<String, String> texts = new HashMap<>();

	public static synchronized FabricLoader getInstance() {
		if (instance == null) {
			instance = new FabricLoader();
		}
		return instance;
	}

	private FabricLoader() {
		for (URL url : resources("fabric.mod.json")) {
			mods.add(read(url).getAsJsonObject());
		}
		List<String> namespaces = new ArrayList<>(List.of("minecraft"));
		mods.forEach(mod -> namespaces.add(mod.get("id").getAsString()));
		for (String namespace : namespaces) {
			for (URL url : resources("assets/" + namespace + "/lang/en_us.json")) {
				read(url).getAsJsonObject().entrySet().forEach(e -> texts.put(e.getKey(), e.getValue().getAsString()));
			}
		}
	}

	public Path getConfigDir() {
		return Path.of(System.getProperty("game.dir", "")).toAbsolutePath().resolve("config");
	}

	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (String name : values("entrypoints", key)) {
			try {
				entrypoints.add(type.cast(Class.forName(name).getConstructor().newInstance()));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot create entrypoint " + name, e);
			}
		}
		return entrypoints;
	}

	public List<String> mixinConfigs() {
		return values("mixins", null);
	}

	public String text(String key) {
		return texts.getOrDefault(key, key);
	}

	private List<String> values(String member, String key) {
		List<String> values = new ArrayList<>();
		for (JsonObject mod : mods) {
			JsonElement element = mod.get(member);
			if (element != null && key != null) {
				element = element.getAsJsonObject().get(key);
			}
			if (element != null) {
				element.getAsJsonArray().forEach(value -> values.add(value.getAsString()));
			}
		}
		return values;
	}

	private static List<URL> resources(String name) {
		try {
			return Collections.list(ClassLoader.getSystemResources(name));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JsonElement read(URL url) {
		try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + url, e);
		}
	}
}

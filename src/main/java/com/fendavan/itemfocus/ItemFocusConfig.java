/*
 * Holds the highlight settings as a Gson-serialised JSON file in the loader's config directory and
 * turns the id strings into a parsed lookup set. load always returns a usable instance: a missing,
 * unreadable or malformed file falls back to defaults, and every path writes the file back
 * afterwards. The setters change memory only, so the caller must call save to persist them.
 */
package com.fendavan.itemfocus;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;

public final class ItemFocusConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("itemfocus-client.json");

	private Set<String> highlightedItems = new HashSet<>(List.of("minecraft:diamond", "minecraft:netherite_ingot"));
	private float scaleMultiplier = 1.6F;
	private boolean outlineEnabled = true;
	private boolean scaleEnabled = true;

	/**
	 * Transient, so Gson neither writes nor reads it. It must be rebuilt after every load or list
	 * change, or matches keeps answering from the stale set.
	 */
	private transient Set<class_2960> parsedItems = Set.of();

	//从json加载配置
	public static ItemFocusConfig load() {
		if (!Files.exists(CONFIG_PATH)) {
			ItemFocusConfig config = new ItemFocusConfig();
			config.rebuildCache();
			config.save();
			return config;
		}

		try {
			ItemFocusConfig config = GSON.fromJson(Files.readString(CONFIG_PATH), ItemFocusConfig.class);
			// Gson returns null for an empty file, so defaults are used in that case.
			if (config == null) {
				config = new ItemFocusConfig();
			}

			config.rebuildCache();
			// Writing back re-formats the file and adds any fields it lacked, with their default
			// values.
			config.save();
			return config;
		} catch (IOException | JsonSyntaxException ignored) {
			ItemFocusConfig fallback = new ItemFocusConfig();
			fallback.rebuildCache();
			fallback.save();
			return fallback;
		}
	}
	//保存json
	public void save() {
		try {
			Files.createDirectories(CONFIG_PATH.getParent());
			Files.writeString(CONFIG_PATH, GSON.toJson(this));
		} catch (IOException ignored) {
		}
	}

	private void rebuildCache() {
		Set<class_2960> parsed = new HashSet<>();
		for (String value : highlightedItems) {
			// Strings for which method_12829 returns null are left out of the lookup but stay in
			// highlightedItems.
			class_2960 id = class_2960.method_12829(value);
			if (id != null) {
				parsed.add(id);
			}
		}
		parsedItems = Set.copyOf(parsed);
	}

	//判断物品是否在配置内
	public boolean matches(class_2960 itemId) {
		return parsedItems.contains(itemId);
	}

	//获取配置内物品列表
	public List<String> getHighlightedItems() {
		// Returns a sorted copy, e.g. netherite_ingot and diamond come back with diamond first.
		return List.copyOf(new TreeSet<>(highlightedItems));
	}

	//设置配置内物品列表
	public void setHighlightedItems(Collection<String> items) {
		Set<String> normalized = new HashSet<>();
		for (String value : items) {
			if (value == null) {
				continue;
			}

			String trimmed = value.trim();
			if (trimmed.isEmpty()) {
				continue;
			}

			class_2960 id = class_2960.method_12829(trimmed);
			if (id != null) {
				// Stores each parsed id's toString, so duplicates collapse and null, blank or
				// unparsable entries are dropped.
				normalized.add(id.toString());
			}
		}

		this.highlightedItems = normalized;
		rebuildCache();
	}

	//获取缩放系数
	public float getScaleMultiplier() {
		return scaleMultiplier;
	}

	//设置缩放系数
	public void setScaleMultiplier(float scaleMultiplier) {
		// Clamps to 1..8, e.g. 0.5 becomes 1.0 and 12 becomes 8.0.
		this.scaleMultiplier = Math.max(1.0F, Math.min(scaleMultiplier, 8.0F));
	}

	//获取是否发光
	public boolean isOutlineEnabled() {
		return outlineEnabled;
	}

	//设置是否发光
	public void setOutlineEnabled(boolean outlineEnabled) {
		this.outlineEnabled = outlineEnabled;
	}

	//获取是否缩放
	public boolean isScaleEnabled() {
		return scaleEnabled;
	}

	//设置是否缩放
	public void setScaleEnabled(boolean scaleEnabled) {
		this.scaleEnabled = scaleEnabled;
	}
}

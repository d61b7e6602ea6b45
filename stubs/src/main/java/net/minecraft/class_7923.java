package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Minecraft's Registries (class_7923). Its one registry, field_41178, the items, is an
 * instance of this class: a defaulted registry of a few dozen vanilla items whose default is air.
 */
public final class class_7923 {
	static final class_2960 AIR = new class_2960("minecraft", "air");
	/**
	 * Only the items listed here are ever present, so items that mods register are never found,
	 * unlike the game's item registry, which also holds every item a loaded mod registers.
	 */
	public static final class_7923 field_41178 = new class_7923("air", "diamond", "emerald", "coal", "redstone",
			"lapis_lazuli", "quartz", "iron_ingot", "gold_ingot", "copper_ingot", "netherite_ingot", "netherite_scrap",
			"stick", "apple", "bread", "ender_pearl", "diamond_sword", "diamond_pickaxe", "coal_ore", "iron_ore",
			"gold_ore", "copper_ore", "diamond_ore", "emerald_ore", "lapis_ore", "redstone_ore", "nether_gold_ore",
			"nether_quartz_ore", "deepslate_coal_ore", "deepslate_iron_ore", "deepslate_gold_ore",
			"deepslate_copper_ore", "deepslate_diamond_ore", "deepslate_emerald_ore", "deepslate_lapis_ore",
			"deepslate_redstone_ore");

	private final Map<class_2960, class_1792> items = new LinkedHashMap<>();

	private class_7923(String... paths) {
		for (String path : paths) {
			items.put(new class_2960("minecraft", path), new class_1792());
		}
	}

	public class_2960 method_10221(class_1792 item) {
		return items.entrySet().stream().filter(e -> e.getValue() == item).map(Map.Entry::getKey).findFirst().orElse(AIR);
	}

	public Set<class_2960> method_10235() {
		return Collections.unmodifiableSet(items.keySet());
	}

	public class_1792 method_63535(class_2960 id) {
		return items.getOrDefault(id, items.get(AIR));
	}
}

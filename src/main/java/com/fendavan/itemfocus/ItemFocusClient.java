/*
 * Client entry point that loads the configuration once at startup and keeps it in a static field
 * that the mixins and the config screen read through getConfig. It registers a key binding on K by
 * default. At the end of every client tick it opens the config screen once for each queued press.
 * The static helpers turn the config into the two answers the render mixins need: whether an item
 * entity's class_2960 id is in the highlight list, and what scale to apply to it.
 */
package com.fendavan.itemfocus;

import com.fendavan.itemfocus.screen.ItemFocusConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1542;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;

public class ItemFocusClient implements ClientModInitializer {
	private static ItemFocusConfig config;
	private static class_304 openConfigKeyBinding;

	@Override
	public void onInitializeClient() {
		config = ItemFocusConfig.load();

		openConfigKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.itemfocus.open_config",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_K,
				"key.categories.misc"
		));

		ClientTickEvents.END_CLIENT_TICK.register((client) -> {
			while (openConfigKeyBinding.method_1436()) {
				// Runs once for each press of K counted since the last tick; client.field_1755 is
				// passed as the screen to go back to.
				openConfigScreen(client.field_1755);
			}
		});
	}

	//打开配置界面
	public static void openConfigScreen(class_437 parent) {
		class_310 client = class_310.method_1551();
		if (client == null) {
			return;
		}
		client.method_1507(new ItemFocusConfigScreen(parent));
	}
	//获取配置实例
	public static ItemFocusConfig getConfig() {
		// Loads on first use if onInitializeClient has not yet set the field.
		if (config == null) {
			config = ItemFocusConfig.load();
		}
		return config;
	}
	//设置配置实例
	public static void setConfig(ItemFocusConfig newConfig) {
		config = newConfig;
	}

	//判断物品是否在配置内
	public static boolean matchesConfiguredItem(class_1542 itemEntity) {
		return getConfig().matches(class_7923.field_41178.method_10221(itemEntity.method_6983().method_7909()));
	}
	//获取缩放系数
	public static float scaleMultiplier() {
		ItemFocusConfig current = getConfig();
		if (!current.isScaleEnabled()) {
			return 1.0F;
		}

		// Returns 1 when scaling is off. Otherwise it returns the stored value floored at 1, so a
		// hand-edited 0.5 in the JSON gives 1.0 and the scale mixin leaves the item alone.
		return Math.max(1.0F, current.getScaleMultiplier());
	}

	//判断是否启用发光
	public static boolean isOutlineEnabled() {
		return getConfig().isOutlineEnabled();
	}
}

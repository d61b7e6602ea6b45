/*
 * Registers no common-side behaviour; its initializer hook has an empty body.
 */
package com.fendavan.itemfocus;

import net.fabricmc.api.ModInitializer;

public class ItemFocus implements ModInitializer {
	@Override
	public void onInitialize() {
	}
}

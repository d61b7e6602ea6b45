/*
 * Gives Mod Menu a factory that builds the config screen, using whatever screen Mod Menu passes as
 * the one to return to.
 */
package com.fendavan.itemfocus.modmenu;

import com.fendavan.itemfocus.screen.ItemFocusConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ItemFocusModMenuCompat implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return parent -> new ItemFocusConfigScreen(parent);
	}
}

/*
 * Adds the scale flag to class_10039 and implements the accessor over it. Other mixins can then
 * cast a class_10039 to ItemFocusItemStateAccessor to set and read the flag, which starts false.
 */
package com.fendavan.itemfocus.mixin;

import com.fendavan.itemfocus.accessor.ItemFocusItemStateAccessor;

import net.minecraft.class_10039;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_10039.class)
public class ItemEntityRenderStateMixin implements ItemFocusItemStateAccessor {
	@Unique
	private boolean itemfocus$shouldScale;

	@Override
	public void itemfocus$setShouldScale(boolean shouldScale) {
		this.itemfocus$shouldScale = shouldScale;
	}

	@Override
	public boolean itemfocus$shouldScale() {
		return itemfocus$shouldScale;
	}
}

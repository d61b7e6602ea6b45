/*
 * Extends the answer of class_310.method_27022 for an entity. When the existing result is false,
 * outlines are enabled, and the entity is a class_1542 whose item id is configured, the result is
 * forced to true. A true result is never turned off.
 */
package com.fendavan.itemfocus.mixin;

import com.fendavan.itemfocus.ItemFocusClient;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
public class MinecraftClientOutlineMixin {
	@Inject(method = "method_27022", at = @At("RETURN"), cancellable = true)
	private void itemfocus$forceOutlineForConfiguredItems(class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
		if (cir.getReturnValue()) {
			return;
		}

		if (!ItemFocusClient.isOutlineEnabled()) {
			return;
		}

		if (entity instanceof class_1542 itemEntity && ItemFocusClient.matchesConfiguredItem(itemEntity)) {
			cir.setReturnValue(true);
		}
	}
}

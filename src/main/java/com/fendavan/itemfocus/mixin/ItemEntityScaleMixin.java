/*
 * Scales matching item entities in two stages inside class_916. After method_62470 fills a
 * class_10039 from an entity, the flag is computed from the entity's item id and the scale setting
 * and stored on that state. When method_3996 later draws that state, the HEAD hook applies a
 * uniform scale and the TAIL hook undoes it. The thread-local remembers whether the HEAD hook
 * pushed.
 */
package com.fendavan.itemfocus.mixin;

import com.fendavan.itemfocus.ItemFocusClient;
import com.fendavan.itemfocus.accessor.ItemFocusItemStateAccessor;

import net.minecraft.class_10039;
import net.minecraft.class_1542;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_916;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_916.class)
public class ItemEntityScaleMixin {
	@Unique
	private static final ThreadLocal<Boolean> ITEMFOCUS$SCALED = ThreadLocal.withInitial(() -> Boolean.FALSE);

	@Inject(method = "method_62470", at = @At("TAIL"))
	private void itemfocus$markScaleTarget(class_1542 entity, class_10039 state, float tickProgress, CallbackInfo ci) {
		//判断物品是否被标记成需要缩放
		boolean shouldScale = ItemFocusClient.matchesConfiguredItem(entity) && ItemFocusClient.scaleMultiplier() > 1.0F;
		//将标记传递给state
		((ItemFocusItemStateAccessor) state).itemfocus$setShouldScale(shouldScale);
	}

	@Inject(method = "method_3996", at = @At("HEAD"))
	private void itemfocus$scaleAtStart(class_10039 state, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
		// The flag was fixed when the state was filled, so a config change only affects states
		// filled after it.
		if (!((ItemFocusItemStateAccessor) state).itemfocus$shouldScale()) {
			ITEMFOCUS$SCALED.set(Boolean.FALSE);
			return;
		}

		ITEMFOCUS$SCALED.set(Boolean.TRUE);
		float scale = ItemFocusClient.scaleMultiplier();
		matrices.method_22903();
		matrices.method_22905(scale, scale, scale);
	}

	@Inject(method = "method_3996", at = @At("TAIL"))
	private void itemfocus$scaleAtEnd(class_10039 state, class_4587 matrices, class_4597 vertexConsumers, int light, CallbackInfo ci) {
		if (ITEMFOCUS$SCALED.get()) {
			matrices.method_22909();
		}
		ITEMFOCUS$SCALED.remove();
	}
}

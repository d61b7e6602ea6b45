/*
 * Exposes a boolean flag, added by mixin, telling whether to scale an item.
 */
package com.fendavan.itemfocus.accessor;

public interface ItemFocusItemStateAccessor {
    void itemfocus$setShouldScale(boolean shouldScale);
    boolean itemfocus$shouldScale();
}

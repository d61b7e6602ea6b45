package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's DrawContext (class_332): records each text and item icon drawn, one
 * line each, in drawn; fills leave no record.
 */
public class class_332 {
	public final List<String> drawn = new ArrayList<>();

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
	}

	public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
		method_27535(renderer, text, centerX - renderer.method_1727(text.getString()) / 2, y, color);
	}

	public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
		drawn.add(String.format("text %d,%d #%06X %s", x, y, color & 0xFFFFFF, text.getString()));
	}

	public void method_51445(class_1799 stack, int x, int y) {
		drawn.add(String.format("item %d,%d %s", x, y, class_7923.field_41178.method_10221(stack.method_7909())));
	}
}

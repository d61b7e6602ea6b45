package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's Screen (class_437): its children take clicks, typed characters go to
 * the focused text field, and render draws every visible child.
 */
public class class_437 {
	public final class_2561 field_22785;
	public class_310 field_22787;
	public int field_22789;
	public int field_22790;
	public class_327 field_22793;
	private final List<class_339> children = new ArrayList<>();
	private class_339 focused;

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	/** Called by the client each time the screen is shown: sizes it, then method_25426 adds its children. */
	public void init(class_310 client, int width, int height) {
		field_22787 = client;
		field_22789 = width;
		field_22790 = height;
		field_22793 = client.textRenderer;
		children.clear();
		focused = null;
		method_25426();
	}

	protected void method_25426() {
	}

	protected <T extends class_339> T method_37063(T child) {
		children.add(child);
		return child;
	}

	protected void method_48265(class_339 child) {
		focused = child;
	}

	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		return false;
	}

	public void method_25419() {
		field_22787.method_1507(null);
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		for (class_339 child : children) {
			if (child.field_22764) {
				child.render(context, field_22793);
			}
		}
	}

	/** A left click: the first child that takes it gets the focus and is clicked. */
	public boolean click(double mouseX, double mouseY) {
		for (class_339 child : children) {
			if (child.takesClick(mouseX, mouseY)) {
				focused = child;
				child.onClick();
				return true;
			}
		}
		return false;
	}

	public void type(char character) {
		if (focused instanceof class_342 field) {
			field.type(character);
		}
	}

	public void erase() {
		if (focused instanceof class_342 field) {
			field.erase();
		}
	}
}

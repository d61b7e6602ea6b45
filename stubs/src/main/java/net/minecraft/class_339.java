package net.minecraft;

/**
 * Stand-in for Minecraft's ClickableWidget (class_339), the base of buttons and text fields:
 * bounds, a message, and whether it is visible and active.
 */
public abstract class class_339 {
	public boolean field_22764 = true;
	public boolean field_22763 = true;
	protected final int x;
	protected final int y;
	protected final int width;
	protected final int height;
	protected class_2561 message;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	public int method_46426() {
		return x;
	}

	public int method_46427() {
		return y;
	}

	public int method_25368() {
		return width;
	}

	/** Whether a click at (mouseX, mouseY) reaches this widget. */
	public boolean takesClick(double mouseX, double mouseY) {
		return field_22764 && field_22763 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	public void onClick() {
	}

	public abstract void render(class_332 context, class_327 renderer);
}

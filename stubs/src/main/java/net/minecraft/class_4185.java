/*
 * Minecraft's builder defaults to 150 by 20; here, without method_46434, a button has zero size
 * and takes no click.
 */
package net.minecraft;

/** Stand-in for Minecraft's ButtonWidget (class_4185): a click presses it; it shows its message centred. */
public class class_4185 extends class_339 {
	private final PressAction onPress;

	private class_4185(class_2561 message, PressAction onPress, int x, int y, int width, int height) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	public static Builder method_46430(class_2561 message, PressAction onPress) {
		return new Builder(message, onPress);
	}

	@Override
	public void onClick() {
		onPress.onPress(this);
	}

	@Override
	public void render(class_332 context, class_327 renderer) {
		context.method_27534(renderer, message, x + width / 2, y + (height - 8) / 2, field_22763 ? 0xFFFFFF : 0xA0A0A0);
	}

	public interface PressAction {
		void onPress(class_4185 button);
	}

	public static final class Builder {
		private final class_2561 message;
		private final PressAction onPress;
		private int x;
		private int y;
		private int width;
		private int height;

		private Builder(class_2561 message, PressAction onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public Builder method_46434(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public class_4185 method_46431() {
			return new class_4185(message, onPress, x, y, width, height);
		}
	}
}

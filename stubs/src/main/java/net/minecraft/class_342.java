package net.minecraft;

import java.util.function.Consumer;

/**
 * Stand-in for Minecraft's TextFieldWidget (class_342): holds at most its max length of text and
 * calls its changed listener on every edit; shows its text, or its placeholder while empty.
 */
public class class_342 extends class_339 {
	private String text = "";
	private int maxLength = 32;
	private class_2561 placeholder;
	private Consumer<String> changedListener;

	public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 label) {
		super(x, y, width, height, label);
	}

	public void method_1880(int maxLength) {
		this.maxLength = maxLength;
	}

	public void method_47404(class_2561 placeholder) {
		this.placeholder = placeholder;
	}

	public void method_1863(Consumer<String> changedListener) {
		this.changedListener = changedListener;
	}

	public void method_1852(String text) {
		this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
		if (changedListener != null) {
			changedListener.accept(this.text);
		}
	}

	public String method_1882() {
		return text;
	}

	public void type(char character) {
		if (text.length() < maxLength) {
			method_1852(text + character);
		}
	}

	public void erase() {
		if (!text.isEmpty()) {
			method_1852(text.substring(0, text.length() - 1));
		}
	}

	@Override
	public void render(class_332 context, class_327 renderer) {
		boolean empty = text.isEmpty() && placeholder != null;
		context.method_27535(renderer, empty ? placeholder : class_2561.method_43470(text), x + 4, y + (height - 8) / 2, empty ? 0x707070 : 0xE0E0E0);
	}
}

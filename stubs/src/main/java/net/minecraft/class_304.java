package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's KeyBinding (class_304): counts the presses of its key until they are taken. */
public class class_304 {
	static final List<class_304> ALL = new ArrayList<>();
	private final int keyCode;
	private int presses;

	public class_304(String translationKey, class_3675.class_307 type, int keyCode, String category) {
		this.keyCode = keyCode;
		ALL.add(this);
	}

	public boolean method_1436() {
		if (presses == 0) {
			return false;
		}
		presses--;
		return true;
	}

	static void press(int keyCode) {
		ALL.stream().filter(binding -> binding.keyCode == keyCode).forEach(binding -> binding.presses++);
	}
}

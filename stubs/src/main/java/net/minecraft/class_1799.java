package net.minecraft;

/** Stand-in for Minecraft's ItemStack (class_1799): one item; a stack of air is empty. */
public class class_1799 {
	private final class_1792 item;

	public class_1799(class_1792 item) {
		this.item = item;
	}

	public class_1792 method_7909() {
		return item;
	}

	public boolean method_7960() {
		return item == class_7923.field_41178.method_63535(class_7923.AIR);
	}
}

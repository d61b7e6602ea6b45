package net.minecraft;

/** Stand-in for Minecraft's InputUtil (class_3675); class_307 is its key type, field_1668 the keyboard. */
public class class_3675 {
	public enum class_307 {
		field_1668
	}
}

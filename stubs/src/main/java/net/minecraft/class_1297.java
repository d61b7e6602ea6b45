package net.minecraft;

/** Stand-in for Minecraft's Entity (class_1297); glowing is whether it glows by itself. */
public class class_1297 {
	public boolean glowing;
}

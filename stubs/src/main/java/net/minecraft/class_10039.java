package net.minecraft;

/** Stand-in for Minecraft's ItemEntityRenderState (class_10039): what the renderer draws. */
public class class_10039 {
	public class_1799 stack;
}

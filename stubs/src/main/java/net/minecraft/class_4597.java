package net.minecraft;

/** Stand-in for Minecraft's VertexConsumerProvider (class_4597): records the item drawn and the scale in force. */
public class class_4597 {
	public class_1799 drawnStack;
	public float drawnScale;

	public void draw(class_1799 stack, class_4587 matrices) {
		drawnStack = stack;
		drawnScale = matrices.scale();
	}
}

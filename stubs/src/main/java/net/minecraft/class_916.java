package net.minecraft;

/**
 * Stand-in for Minecraft's ItemEntityRenderer (class_916): fills the render state from the item
 * entity and draws its item through the vertex consumers.
 */
public class class_916 {
	public void method_62470(class_1542 entity, class_10039 state, float tickProgress) {
		state.stack = entity.method_6983();
	}

	public void method_3996(class_10039 state, class_4587 matrices, class_4597 vertexConsumers, int light) {
		matrices.method_22903();
		vertexConsumers.draw(state.stack, matrices);
		matrices.method_22909();
	}
}

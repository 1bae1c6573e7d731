// Stand-in for Minecraft's LivingEntity (intermediary class_1309): a mob that holds nothing in its hands.
package net.minecraft;

public class class_1309 extends class_1297 {
	public class_1309(class_1937 world) {
		super(world);
	}

	// onDeath: drops and death events are not part of this stand-in.
	public void method_6078(class_1282 damageSource) {
	}

	// getMainHandStack
	public class_1799 method_6047() {
		return class_1799.EMPTY;
	}

	// getOffHandStack
	public class_1799 method_6079() {
		return class_1799.EMPTY;
	}
}

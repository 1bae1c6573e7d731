// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): hands read from its inventory, and
// each message it is sent is kept and printed on its own line.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
	public final List<String> messages = new ArrayList<>();
	private final class_1661 inventory = new class_1661();

	protected class_1657(class_1937 world) {
		super(world);
	}

	// getInventory
	public class_1661 method_31548() {
		return inventory;
	}

	// The selected hotbar slot is slot 0.
	@Override
	public class_1799 method_6047() {
		return inventory.method_5438(0);
	}

	@Override
	public class_1799 method_6079() {
		return inventory.method_5438(class_1661.OFF_HAND_SLOT);
	}

	// getStackInHand
	public class_1799 method_5998(class_1268 hand) {
		return hand == class_1268.MAIN_HAND ? method_6047() : method_6079();
	}

	// sendMessage
	public void method_7353(class_2561 message, boolean overlay) {
		messages.add(message.getString());
		System.out.println(message.getString());
	}
}

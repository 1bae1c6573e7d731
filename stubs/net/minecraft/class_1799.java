// Stand-in for Minecraft's ItemStack (intermediary class_1799): an item and its components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
	public static final class_1799 EMPTY = new class_1799(null);

	private final class_1792 item;
	private final Map<class_9331<?>, Object> components = new HashMap<>();

	public class_1799(class_1792 item) {
		this.item = item;
	}

	public boolean isEmpty() {
		return item == null;
	}

	// getItem
	public class_1792 method_7909() {
		return item;
	}

	// get: null when the stack has no such component
	@SuppressWarnings("unchecked")
	public <T> T method_58694(class_9331<T> type) {
		return (T) components.get(type);
	}

	// set: returns the value it replaces
	@SuppressWarnings("unchecked")
	public <T> T method_57379(class_9331<T> type, T value) {
		return (T) components.put(type, value);
	}
}

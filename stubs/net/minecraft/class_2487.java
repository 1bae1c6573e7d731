// Stand-in for Minecraft's NbtCompound (intermediary class_2487): typed values under string keys.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2487 {
	private final Map<String, Object> values = new HashMap<>();

	// contains
	public boolean method_10545(String key) {
		return values.containsKey(key);
	}

	// getString
	public Optional<String> method_10558(String key) {
		return get(key, String.class);
	}

	// putString
	public void method_10582(String key, String value) {
		values.put(key, value);
	}

	// getInt
	public Optional<Integer> method_10550(String key) {
		return get(key, Integer.class);
	}

	// putInt
	public void method_10569(String key, int value) {
		values.put(key, value);
	}

	// getBoolean
	public Optional<Boolean> method_10577(String key) {
		return get(key, Boolean.class);
	}

	// putBoolean
	public void method_10556(String key, boolean value) {
		values.put(key, value);
	}

	public class_2487 copy() {
		class_2487 copy = new class_2487();
		copy.values.putAll(values);
		return copy;
	}

	// Empty when the key is absent or holds another type.
	private <T> Optional<T> get(String key, Class<T> type) {
		return Optional.ofNullable(values.get(key)).filter(type::isInstance).map(type::cast);
	}
}

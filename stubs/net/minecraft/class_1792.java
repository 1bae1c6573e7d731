// Stand-in for Minecraft's Item (intermediary class_1792), with only what this mod and the stand-in host call.
package net.minecraft;

import java.util.Objects;

public class class_1792 implements class_1935 {
	private final int maxCount;

	public class_1792(class_1793 settings) {
		Objects.requireNonNull(settings.registryKey, "Item id not set");
		this.maxCount = settings.maxCount;
	}

	public int getMaxCount() {
		return maxCount;
	}

	// use: an item that does nothing on use passes.
	public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		return class_1269.PASS;
	}

	// hasGlint: no stack is enchanted in this stand-in.
	public boolean method_7886(class_1799 stack) {
		return false;
	}

	// Item.Settings
	public static class class_1793 {
		private int maxCount = 64;
		private class_5321<class_1792> registryKey;

		public class_1793 method_7889(int maxCount) {
			this.maxCount = maxCount;
			return this;
		}

		public class_1793 method_63686(class_5321<class_1792> registryKey) {
			this.registryKey = registryKey;
			return this;
		}
	}
}

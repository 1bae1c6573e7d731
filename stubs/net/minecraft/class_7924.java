// Stand-in for Minecraft's RegistryKeys (intermediary class_7924).
package net.minecraft;

public final class class_7924 {
	// ITEM
	public static final class_5321<class_2378<class_1792>> field_41197 =
		new class_5321<>(new class_2960("minecraft", "root"), new class_2960("minecraft", "item"));
}

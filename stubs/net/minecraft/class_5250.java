// Stand-in for Minecraft's MutableText (intermediary class_5250).
package net.minecraft;

public class class_5250 implements class_2561 {
	private final String string;

	class_5250(String string) {
		this.string = string;
	}

	@Override
	public String getString() {
		return string;
	}

	// formatted: the console prints plain text, so the style is not kept.
	public class_5250 method_27692(class_124 formatting) {
		return this;
	}
}

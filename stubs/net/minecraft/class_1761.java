// Stand-in for Minecraft's ItemGroup (intermediary class_1761): here only its Entries.
package net.minecraft;

public class class_1761 {
	// ItemGroup.Entries
	public interface class_7704 {
		// add
		void method_45421(class_1935 item);
	}
}

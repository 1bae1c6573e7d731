// Stand-in for Minecraft's CommandManager (intermediary class_2170): it makes the dispatcher that
// commands are registered in.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class class_2170 {
	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

	public class_2170(class_5364 environment, class_7157 commandRegistryAccess) {
	}

	// getDispatcher
	public CommandDispatcher<class_2168> method_9235() {
		return dispatcher;
	}

	// literal
	public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
		return LiteralArgumentBuilder.literal(literal);
	}

	// RegistrationEnvironment
	public enum class_5364 {
		DEDICATED, INTEGRATED
	}
}

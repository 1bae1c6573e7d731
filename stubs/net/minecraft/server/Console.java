// Stand-in for the Minecraft server that a player drives: it boots the loader stand-in, creates a
// world, one server player and the CommandManager, then reads lines from standard input until it
// ends (see README). Started with "client", the loader runs as a client.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.standin.Loader;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class Console {
	public static void main(String[] args) throws Exception {
		boolean client = args.length > 0 && args[0].equals("client");
		Loader.boot(client);
		class_1937 world = new class_1937(false);
		class_3222 player = new class_3222(world);
		CommandDispatcher<class_2168> dispatcher = new class_2170(
			client ? class_2170.class_5364.INTEGRATED : class_2170.class_5364.DEDICATED, new class_7157() {}).method_9235();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			String[] words = line.trim().split("\\s+");
			class_1799 hand = player.method_6047();
			if (line.startsWith("/")) {
				try {
					dispatcher.execute(line.substring(1).trim(), new class_2168(player));
				} catch (CommandSyntaxException e) {
					System.out.println(e.getMessage());
				}
			} else if (words[0].equals("give") && words.length == 2) {
				give(player, words[1]);
			} else if (line.equals("tab")) {
				ItemGroupEvents.entries(class_7706.field_40197).forEach(item -> System.out.println(class_7923.field_41178.getId(item)));
			} else if (line.equals("use") && !hand.isEmpty()) {
				hand.method_7909().method_7836(world, player, class_1268.MAIN_HAND);
			} else if (words[0].equals("kill")) {
				int count = words.length > 1 ? Integer.parseInt(words[1]) : 1;
				for (int i = 0; i < count; i++) {
					new class_1309(world).method_6078(new class_1282(player));
				}
			} else if (line.equals("hand") && !hand.isEmpty()) {
				System.out.println(class_7923.field_41178.getId(hand.method_7909()) + " glint=" + hand.method_7909().method_7886(hand));
			} else if (line.equals("use") || line.equals("hand")) {
				System.out.println("The main hand is empty");
			} else if (!line.isBlank()) {
				System.out.println("Unknown line: " + line);
			}
		}
	}

	// One stack into the first empty slot of the main inventory; slot 0 is the main hand.
	private static void give(class_3222 player, String id) {
		String[] parts = id.split(":", 2);
		class_1792 item = parts.length == 2 ? class_7923.field_41178.get(new class_2960(parts[0], parts[1])) : null;
		if (item == null) {
			System.out.println("Unknown item: " + id);
			return;
		}
		class_1661 inventory = player.method_31548();
		// Unlike Minecraft's own inventory insertion, which first tops up matching stacks, this
		// loop never merges, so giving the same id twice takes two slots, each holding one item.
		for (int slot = 0; slot < class_1661.OFF_HAND_SLOT; slot++) {
			if (inventory.method_5438(slot).isEmpty()) {
				inventory.setStack(slot, new class_1799(item));
				System.out.println("Gave " + id + " (slot " + slot + ")");
				return;
			}
		}
		System.out.println("The inventory is full");
	}
}

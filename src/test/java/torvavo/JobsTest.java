/*
 * Runs the amulet mod end to end in one JVM. Loader boots it once for all tests. Each test then
 * gets a fresh server-side world, a player with empty slots and no messages, and a new command
 * dispatcher. Helpers put a new amulet in a slot, kill mobs with the player as attacker, and run a
 * command, checking its result code and returning the player's latest message. Tests read the
 * amulet's state back through SoulConduitAmuletItem's static accessors. The stack that give()
 * returns is the same object the inventory holds, so changes made during kills or commands show up
 * in it directly.
 */
package torvavo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.standin.Loader;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import torvavo.item.SoulConduitAmuletItem;

/**
 * The jobs as the host runs them: the mod booted through fabric.mod.json and the loader, with its
 * mixins applied, driven through a server player, its world, a CommandManager and mob deaths.
 */
class JobsTest {
	/**
	 * A server-side world (isClient false), so deaths in it happen on the server, unlike the
	 * client world in otherDeathsCreditNothing.
	 */
	private class_1937 world;
	private class_3222 player;
	private CommandDispatcher<class_2168> dispatcher;

	@BeforeAll
	static void boot() throws Exception {
		// Loader ignores repeat calls through its booted flag, so the mod's main entrypoints run
		// once per JVM; false means no client entrypoints run.
		Loader.boot(false);
	}

	@BeforeEach
	void join() {
		world = new class_1937(false);
		player = new class_3222(world);
		// The commands that run() sends must already be registered in this dispatcher; for any
		// other input the dispatcher throws CommandSyntaxException.
		dispatcher = new class_2170(class_2170.class_5364.DEDICATED, null).method_9235();
	}

	/**
	 * Replaces whatever the slot held; slot 0 is the main hand and OFF_HAND_SLOT (36) the off
	 * hand.
	 */
	private class_1799 give(int slot) {
		class_1799 stack = new class_1799(SoulConduitAmulet.SoulConduitAmulet_ITEM);
		player.method_31548().setStack(slot, stack);
		return stack;
	}

	private void kill(int count) {
		for (int i = 0; i < count; i++) {
			// class_1309's own onDeath body is empty, so any credit the tests see comes from the
			// mod's mixins.
			new class_1309(world).method_6078(new class_1282(player));
		}
	}

	/**
	 * The tests expect 1 for success and 0 for a refusal. At least one message must have been
	 * sent, since get(-1) throws IndexOutOfBoundsException.
	 */
	private String run(String command, int expected) throws Exception {
		assertEquals(expected, dispatcher.execute(command, new class_2168(player)));
		return player.messages.get(player.messages.size() - 1);
	}

	@Test
	void startRegistersAmulet() {
		assertSame(SoulConduitAmulet.SoulConduitAmulet_ITEM, class_7923.field_41178.get(new class_2960("soul-conduit-amulet", "soul_conduit_amulet")));
		assertEquals(1, SoulConduitAmulet.SoulConduitAmulet_ITEM.getMaxCount());
	}

	@Test
	void functionalGroupListsAmulet() {
		assertTrue(ItemGroupEvents.entries(class_7706.field_40197).contains(SoulConduitAmulet.SoulConduitAmulet_ITEM));
	}

	@Test
	void useRollsSoulTypeThenShowsStatus() {
		class_1799 stack = give(0);
		// The first use gives the stack a soul type and sends one message; the second sends the
		// five status lines checked at indices 1 to 5.
		SoulConduitAmulet.SoulConduitAmulet_ITEM.method_7836(world, player, class_1268.MAIN_HAND);
		String soulType = SoulConduitAmuletItem.getSoulType(stack);
		assertEquals(List.of("Your soul resonates with the power of " + soulType + "!"), player.messages);
		SoulConduitAmulet.SoulConduitAmulet_ITEM.method_7836(world, player, class_1268.MAIN_HAND);
		assertEquals(List.of("=== Soul Conduit Amulet Status ===", "Soul Type: " + soulType, "Soul Mastery EXP: 0/10000",
			"Soul Mastered: No", "No Conduit bound"), player.messages.subList(1, 6));
	}

	@Test
	void useOnClientWorldChangesNothing() {
		class_1799 stack = give(0);
		SoulConduitAmulet.SoulConduitAmulet_ITEM.method_7836(new class_1937(true), player, class_1268.MAIN_HAND);
		assertFalse(SoulConduitAmuletItem.hasSoulType(stack));
		assertTrue(player.messages.isEmpty());
	}

	@Test
	void killCreditsAmulet() {
		class_1799 stack = give(0);
		kill(1);
		assertTrue(SoulConduitAmuletItem.hasSoulType(stack));
		// One kill also rolls a soul type; no conduit is bound, so conduit points stay 0.
		assertEquals(50, SoulConduitAmuletItem.getSoulMasteryExp(stack));
		assertEquals(0, SoulConduitAmuletItem.getConduitMasteryPoints(stack));
	}

	@Test
	void masterSoul() throws Exception {
		class_1799 stack = give(3);
		// 200 kills at 50 EXP make 10000, the threshold in the status line; slot 3 is in neither
		// hand, so the command must search the inventory.
		kill(200);
		assertEquals("Your soul has been mastered! You may now use /awaken_conduit to bind with a cosmic force!", run("master_soul", 1));
		assertTrue(SoulConduitAmuletItem.isSoulMastered(stack));
	}

	@Test
	void awakenConduit() throws Exception {
		class_1799 stack = give(0);
		SoulConduitAmuletItem.setSoulMastered(stack, true);
		String message = run("awaken_conduit", 1);
		assertEquals("Your essence has been permanently bound to the " + SoulConduitAmuletItem.getConduitType(stack) + " Conduit ("
			+ SoulConduitAmuletItem.getConduitCategory(stack) + ")! Your cosmic journey begins!", message);
		assertNotNull(SoulConduitAmuletItem.getConduitCategory(stack));
		assertEquals("Initiate", SoulConduitAmuletItem.getStoredTier(stack));
	}

	@Test
	void tierUpgrades() throws Exception {
		class_1799 stack = give(0);
		SoulConduitAmuletItem.setConduitType(stack, "Truth");
		// From the default stored tier, 6000 points reach Expert in a single /tier call.
		SoulConduitAmuletItem.addConduitMasteryPoints(stack, 6000);
		assertEquals("Your Conduit tier has been upgraded to Expert! Your powers grow stronger!", run("tier", 1));
		assertEquals("Expert", SoulConduitAmuletItem.getStoredTier(stack));
	}

	@Test
	void conduitStatusShowsAmuletInOffHand() throws Exception {
		class_1799 stack = give(class_1661.OFF_HAND_SLOT);
		SoulConduitAmuletItem.setConduitType(stack, "Truth");
		SoulConduitAmuletItem.setConduitCategory(stack, "Bio");
		SoulConduitAmuletItem.addConduitMasteryPoints(stack, 1200);
		// At 1200 points the current tier is already Adept while the stored tier stays Initiate;
		// with no soul type set, the status has no Soul Type line.
		assertEquals("Stored Tier: Initiate", run("conduitstatus", 1));
		assertEquals(List.of("=== Soul Conduit Amulet Status ===", "Soul Mastery EXP: 0/10000", "Soul Mastered: No",
			"Conduit: Truth (Bio)", "Conduit Mastery Points: 1200", "Current Tier: Adept", "Stored Tier: Initiate"), player.messages);
	}

	@Test
	void amuletGlintsOnceConduitBound() {
		class_1799 stack = give(0);
		assertFalse(SoulConduitAmulet.SoulConduitAmulet_ITEM.method_7886(stack));
		SoulConduitAmuletItem.setConduitType(stack, "Truth");
		assertTrue(SoulConduitAmulet.SoulConduitAmulet_ITEM.method_7886(stack));
	}

	@Test
	void commandsRefuseInOrder() throws Exception {
		for (String command : List.of("master_soul", "awaken_conduit", "tier", "conduitstatus")) {
			assertEquals("You must have a Soul Conduit Amulet to use this command!", run(command, 0));
		}
		class_1799 stack = give(0);
		SoulConduitAmuletItem.addSoulMasteryExp(stack, 9200);
		// 9200 EXP against 10000 leaves 10000 - 9200 = 800.
		assertEquals("You need 800 more Soul Mastery EXP to master your soul!", run("master_soul", 0));
		assertEquals("You must master your soul first using /master_soul!", run("awaken_conduit", 0));
		assertEquals("You must awaken a conduit first using /awaken_conduit!", run("tier", 0));
		// A fresh stack replaces the first, dropping its 9200 EXP.
		stack = give(0);
		SoulConduitAmuletItem.setSoulMastered(stack, true);
		assertEquals("Your soul is already mastered!", run("master_soul", 0));
		SoulConduitAmuletItem.setConduitType(stack, "Truth");
		assertEquals("You have already awakened a conduit!", run("awaken_conduit", 0));
		assertEquals("Truth", SoulConduitAmuletItem.getConduitType(stack));
		SoulConduitAmuletItem.addConduitMasteryPoints(stack, 3200);
		SoulConduitAmuletItem.setStoredTier(stack, "Adept");
		// Expert needs 5000, so 5000 - 3200 = 1800 remain.
		assertEquals("You need 1800 more Conduit Mastery Points to reach the next tier!", run("tier", 0));
		SoulConduitAmuletItem.addConduitMasteryPoints(stack, 11800);
		SoulConduitAmuletItem.setStoredTier(stack, "Master");
		assertEquals("You have already reached the maximum tier!", run("tier", 0));
	}

	@Test
	void otherDeathsCreditNothing() {
		class_1799 stack = give(0);
		// Each of these must credit nothing: a death in a client world, a kill by another mob, and
		// a death with no attacker.
		new class_1309(new class_1937(true)).method_6078(new class_1282(player));
		new class_1309(world).method_6078(new class_1282(new class_1309(world)));
		new class_1309(world).method_6078(new class_1282(null));
		assertNull(SoulConduitAmuletItem.getSoulType(stack));
	}

	@Test
	void masteryMessageOnlyOnCrossingKill() {
		class_1799 stack = give(0);
		// 9900 + 50 = 9950 sends nothing; the next kill reaches 10000 and sends the notice; the
		// one after, at 10050, sends none.
		SoulConduitAmuletItem.addSoulMasteryExp(stack, 9900);
		kill(1);
		assertTrue(player.messages.isEmpty());
		kill(2);
		assertEquals(List.of("Your soul has gained enough mastery! Use /master_soul to unlock its full power!"), player.messages);
		assertEquals(10050, SoulConduitAmuletItem.getSoulMasteryExp(stack));
		SoulConduitAmuletItem.setSoulMastered(stack, true);
		kill(1);
		assertEquals(10050, SoulConduitAmuletItem.getSoulMasteryExp(stack));
	}

	@Test
	void pointsAndTierReminderOnceConduitBound() {
		class_1799 stack = give(0);
		SoulConduitAmuletItem.setConduitType(stack, "Truth");
		// Each kill adds 10 points here: 980 + 3 × 10 = 1010. 990 stays below Adept's 1000; 1000
		// and 1010 each send the reminder, so it repeats on every such kill.
		SoulConduitAmuletItem.addConduitMasteryPoints(stack, 980);
		kill(1);
		assertTrue(player.messages.isEmpty());
		kill(2);
		assertEquals(1010, SoulConduitAmuletItem.getConduitMasteryPoints(stack));
		assertEquals(List.of("Your conduit has grown stronger! Use /tier to upgrade to Adept tier!",
			"Your conduit has grown stronger! Use /tier to upgrade to Adept tier!"), player.messages);
	}

	@Test
	void killCreditsMainHandThenOffHandThenInventory() {
		// Each kill credits only one amulet, in order main hand, off hand, inventory. Kill 1 goes
		// to the main hand (50). Kills 2 and 3 go to the off hand (100). Kills 4 to 6 go to slot 5
		// (150).
		class_1799 inventory = give(5);
		class_1799 offHand = give(class_1661.OFF_HAND_SLOT);
		class_1799 mainHand = give(0);
		kill(1);
		player.method_31548().setStack(0, class_1799.EMPTY);
		kill(2);
		player.method_31548().setStack(class_1661.OFF_HAND_SLOT, class_1799.EMPTY);
		kill(3);
		assertEquals(List.of(50, 100, 150), List.of(SoulConduitAmuletItem.getSoulMasteryExp(mainHand),
			SoulConduitAmuletItem.getSoulMasteryExp(offHand), SoulConduitAmuletItem.getSoulMasteryExp(inventory)));
	}
}

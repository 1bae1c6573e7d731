package torvavo;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import torvavo.item.SoulConduitAmuletItem;

/**
 * Fabric entrypoint. It registers the one amulet item and keeps it in SoulConduitAmulet_ITEM,
 * which both mixins compare stacks against by identity.
 */
public class SoulConduitAmulet implements ModInitializer {
	/**
	 * MOD_ID serves as the logger name and the item namespace. The item path is MOD_ID with
	 * hyphens turned into underscores, so "soul-conduit-amulet" gives "soul_conduit_amulet".
	 */
	public static final String MOD_ID = "soul-conduit-amulet";

	// This logger is used to write text to the console and the log file.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	// This is the item instance

	public static class_1792 SoulConduitAmulet_ITEM;

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing soul conduit amulet Mod!");

		// Create item ID and registry key
		class_2960 itemId = class_2960.method_60655(MOD_ID, MOD_ID.replace("-", "_"));
		class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, itemId);

		// Register the item
		SoulConduitAmulet_ITEM = registerItem(
			itemKey,
			settings -> new SoulConduitAmuletItem(settings.method_7889(1)),
			new class_1792.class_1793().method_63686(itemKey).method_7889(1)
		);

		// Add item to functional item group
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197)
			.register(entries -> entries.method_45421(SoulConduitAmulet_ITEM));
	}

	/**
	 * The key goes into the settings before the factory runs, so the item it builds carries that
	 * key. The result of method_39197 is what the caller stores.
	 */
	private static <T extends class_1792> T registerItem(
			class_5321<class_1792> key,
			Function<class_1792.class_1793, T> factory,
			class_1792.class_1793 settings) {
		settings = settings.method_63686(key);
		T item = factory.apply(settings);
		return class_2378.method_39197(class_7923.field_41178, key, item);
	}
}

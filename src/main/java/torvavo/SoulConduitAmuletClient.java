package torvavo;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Registers nothing. The amulet has no client-side setup here.
 */
@Environment(EnvType.CLIENT)
public class SoulConduitAmuletClient implements ClientModInitializer {
    @Override
	public void onInitializeClient() {
		// This entrypoint is suitable for setting up client-specific logic, such as rendering.
	}
}

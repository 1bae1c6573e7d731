// Stand-in for Fabric Loader: reads every fabric.mod.json on the class path and calls the mods'
// entrypoints. ModClassLoader hands the mods' mixin configs to Mixin.
package net.fabricmc.loader.standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Loader {
	private static final Logger LOGGER = LoggerFactory.getLogger("Loader");
	private static List<JsonObject> mods;
	private static boolean booted;

	static synchronized List<JsonObject> mods() throws IOException {
		if (mods == null) {
			mods = new ArrayList<>();
			for (URL url : Collections.list(Loader.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					mods.add(new JsonParser().parse(reader).getAsJsonObject());
				}
			}
		}
		return mods;
	}

	static List<String> strings(JsonObject object, String key) {
		List<String> strings = new ArrayList<>();
		if (object != null && object.has(key)) {
			for (JsonElement element : object.getAsJsonArray(key)) {
				strings.add(element.getAsString());
			}
		}
		return strings;
	}

	/** Calls the "main" entrypoints once, then the "client" ones too when started as a client. */
	public static synchronized void boot(boolean client) throws Exception {
		if (booted) {
			return;
		}
		booted = true;
		LOGGER.info("Loading {} mod(s) as {}", mods().size(), client ? "client" : "dedicated server");
		// Unlike Fabric Loader, no "server" entrypoints run on a dedicated server.
		for (String type : client ? List.of("main", "client") : List.of("main")) {
			for (JsonObject mod : mods()) {
				// Each entry must be a plain class name; Fabric Loader also accepts objects
				// holding an adapter and a value.
				for (String name : strings(mod.getAsJsonObject("entrypoints"), type)) {
					LOGGER.info("{} entrypoint {}", type, name);
					Object entrypoint = Class.forName(name, true, ClassLoader.getSystemClassLoader()).getConstructor().newInstance();
					if (entrypoint instanceof ModInitializer main) {
						main.onInitialize();
					} else {
						((ClientModInitializer) entrypoint).onInitializeClient();
					}
				}
			}
		}
	}
}

// Stand-in for Fabric Loader's class loading: set as the JVM's system class loader, it defines the
// game's and the mods' classes itself, each passed through the Mixin transformer. The JDK, Mixin
// and its libraries, and this loader come from the parent.
package net.fabricmc.loader.standin;

import java.lang.reflect.Method;
import java.util.List;

import com.google.gson.JsonObject;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public class ModClassLoader extends ClassLoader {
	private static final List<String> OWN = List.of("net.minecraft.", "com.mojang.", "net.fabricmc.fabric.", "torvavo.");
	private static boolean mixinStarted;

	public ModClassLoader(ClassLoader parent) {
		super(parent);
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (OWN.stream().noneMatch(name::startsWith)) {
			return super.loadClass(name, resolve);
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null) {
				startMixin();
				byte[] bytes = ModMixinService.transformer.transformClassBytes(name, name, ModMixinService.classBytes(name));
				loaded = defineClass(name, bytes, 0, bytes.length);
			}
			return loaded;
		}
	}

	// Before the first class of the game: the mods' mixin configs, then Mixin's DEFAULT phase.
	private static synchronized void startMixin() throws ClassNotFoundException {
		if (mixinStarted) {
			return;
		}
		mixinStarted = true;
		try {
			MixinBootstrap.init();
			for (JsonObject mod : Loader.mods()) {
				Loader.strings(mod, "mixins").forEach(Mixins::addConfiguration);
			}
			Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
			gotoPhase.setAccessible(true);
			gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
			gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		} catch (Exception e) {
			throw new ClassNotFoundException("Mixin could not start", e);
		}
	}
}

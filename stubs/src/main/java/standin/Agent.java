// The loaders' mixin step (stand-in for Fabric Loader's, NeoForge's and Forge's Mixin bootstrap): a Java agent that
// applies, with the real Mixin library, the mixin configs that the started loader's mod metadata names.
package standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** {@code -javaagent:stubs.jar=fabric|neoforge|forge}. */
public final class Agent {
    private Agent() {}

    public static void premain(String loader, Instrumentation inst) throws Exception {
        System.setProperty("mixin.service", AgentService.class.getName());
        MixinBootstrap.init();
        for (String config : Mods.mixinConfigs(loader)) {
            Mixins.addConfiguration(config);
        }
        // As Fabric Loader does: PREINIT -> INIT -> DEFAULT (gotoPhase is package-private).
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.INIT);
        gotoPhase.invoke(null, Phase.DEFAULT);

        IMixinTransformer mixin = AgentService.transformer;
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader classLoader, String name, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (classLoader == null || name == null || redefined != null || skip(name)) {
                    return null;
                }
                try {
                    byte[] out = mixin.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    // The JVM swallows a transformer's exception and loads the class unchanged: fail the load instead.
                    System.err.println("[standin] mixin transformation of " + name + " failed:");
                    t.printStackTrace();
                    return new byte[] {0};
                }
            }
        });
    }

    private static boolean skip(String name) {
        return name.startsWith("java/") || name.startsWith("javax/") || name.startsWith("jdk/")
                || name.startsWith("sun/") || name.startsWith("com/sun/") || name.startsWith("org/spongepowered/")
                || name.startsWith("org/objectweb/asm/") || name.startsWith("standin/");
    }
}

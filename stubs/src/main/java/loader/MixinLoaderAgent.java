/*
 * Stand-in for the game's mod loader: a Java agent that applies the Mixin configuration named in
 * its argument with the real Mixin library to every class loaded after it, as the loader does
 * before the game starts. Run with -javaagent:<stubs jar>=<configuration>.
 */
package loader;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinLoaderAgent {

    /** Classes that are never transformed: the JDK's, Mixin's, ASM's, Guava's and Gson's, and this agent's. */
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/", "com/google/", "loader/"
    };

    private MixinLoaderAgent() {
    }

    public static void premain(String configuration, Instrumentation instrumentation) {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Mixins.addConfiguration(configuration);
        LoaderMixinService service = (LoaderMixinService) MixinService.getService();
        // Configurations without a target phase are applied only in the DEFAULT phase.
        service.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = service.createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || redefined != null)
                    return null;
                for (String prefix : SKIPPED) {
                    if (name.startsWith(prefix))
                        return null;
                }
                try {
                    String className = name.replace('/', '.');
                    return transformer.transformClassBytes(className, className, bytes);
                } catch (Throwable t) {
                    // The JVM drops a transformer's exception silently and loads the class untransformed.
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}

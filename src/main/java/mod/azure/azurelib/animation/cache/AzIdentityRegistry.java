package mod.azure.azurelib.animation.cache;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.unmapped.C_27091536;

/**
 * The items whose stacks get a stored animatable id. A mod using the library registers its items
 * at its start.
 */
public final class AzIdentityRegistry {

    private static final Set<C_27091536> IDENTITIES = ConcurrentHashMap.newKeySet();

    private AzIdentityRegistry() {
    }

    public static void register(C_27091536... items) {
        Collections.addAll(IDENTITIES, items);
    }

    public static boolean hasIdentity(C_27091536 item) {
        return IDENTITIES.contains(item);
    }
}

package mod.azure.azurelib.util.client;

import javax.annotation.Nullable;

import net.minecraft.unmapped.C_61582719;
import net.minecraft.unmapped.C_64041439;

public final class ClientUtils {

    private ClientUtils() {
    }

    /** The level the client currently shows, or null when none. */
    public static @Nullable C_64041439 getLevel() {
        return C_61582719.m_91087342().f_24193815;
    }
}

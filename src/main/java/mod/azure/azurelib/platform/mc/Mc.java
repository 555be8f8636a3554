package mod.azure.azurelib.platform.mc;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.unmapped.C_27091536;
import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_51093828;
import net.minecraft.unmapped.C_64041439;
import net.minecraft.unmapped.C_74425583;
import net.minecraft.unmapped.C_88708284;

/**
 * The library's calls onto the game's classes, under readable names.
 */
public final class Mc {

    private Mc() {
    }

    public static boolean isClientSide(C_64041439 level) {
        return level.m_46102437();
    }

    public static C_27091536 item(C_88708284 stack) {
        return stack.m_17493026();
    }

    public static int itemId(C_27091536 item) {
        return item.m_20587413();
    }

    /** The stack's NBT compound, or null while it has none. */
    public static @Nullable C_51093828 stackNbt(C_88708284 stack) {
        return stack.m_60431891();
    }

    /** Writes {@code value} under {@code key} in the stack's NBT compound, creating the compound if needed. */
    public static void putUuid(C_88708284 stack, String key, UUID value) {
        stack.m_83620174().m_31840562(key, value);
    }

    public static @Nullable C_42232651 entityById(C_64041439 level, int id) {
        return level.m_73016528(id);
    }

    public static @Nullable C_88708284 heldItem(C_74425583 entity) {
        return entity.m_36570294();
    }

    /** The stack in armour slot {@code index}, 0 to 3. */
    public static @Nullable C_88708284 armor(C_74425583 entity, int index) {
        return entity.m_92071384(index);
    }
}

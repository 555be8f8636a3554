/*
 * Reads and writes one UUID under a fixed key in a stack's NBT compound, going through Mc for the
 * game calls. A null stack, or a stack that has no compound, reads as no id.
 */
package mod.azure.azurelib.util;

import java.util.UUID;

import javax.annotation.Nullable;

import mod.azure.azurelib.platform.mc.Mc;

import net.minecraft.unmapped.C_51093828;
import net.minecraft.unmapped.C_88708284;

/**
 * The animatable id stored on a stack, under one key of its NBT compound.
 */
public final class AzItemIds {

    private static final String KEY = "az_animatable_id";

    private AzItemIds() {
    }

    public static boolean has(@Nullable C_88708284 stack) {
        return getOrNull(stack) != null;
    }

    public static @Nullable UUID getOrNull(@Nullable C_88708284 stack) {
        return stack == null ? null : get(Mc.stackNbt(stack));
    }

    public static @Nullable UUID get(@Nullable C_51093828 nbt) {
        return nbt == null ? null : nbt.m_72054319(KEY);
    }

    public static void set(C_88708284 stack, UUID id) {
        // The write creates the compound when the stack has none yet.
        Mc.putUuid(stack, KEY, id);
    }
}

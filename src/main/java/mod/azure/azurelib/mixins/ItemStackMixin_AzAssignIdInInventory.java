/*
 * Gives a stack of an identity-registered item a stored id during the per-tick call on the stack,
 * so it can be addressed by id before it is ever held.
 */
package mod.azure.azurelib.mixins;

import mod.azure.azurelib.animation.cache.AzIdentityRegistry;
import mod.azure.azurelib.animation.cache.AzItemIdentity;
import mod.azure.azurelib.platform.mc.Mc;
import mod.azure.azurelib.util.AzureLibUtil;

import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_64041439;
import net.minecraft.unmapped.C_88708284;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Assigns a persisted animatable id to an identity-registered item while it
 * sits in an inventory, not just when it is held.
 *
 * <p>Runs at the head of {@code m_83944997} and only on the server side; the
 * client does nothing here. Stacks without an identity, or that already carry
 * a persisted id, are left untouched.
 */
@Mixin(C_88708284.class)
public abstract class ItemStackMixin_AzAssignIdInInventory {

    @Inject(method = "m_83944997", at = @At("HEAD"))
    private void azurelib$assignIdWhileInInventory(
        C_64041439 world,
        C_42232651 entity,
        int slot,
        boolean selected,
        CallbackInfo ci
    ) {
        if (world != null && !Mc.isClientSide(world)) {
            // AzureLibUtil.self turns the mixin instance into the stack it is merged into.
            C_88708284 self = (C_88708284) AzureLibUtil.self(this);

            // Policy gate: only identity-registered items are eligible. Skip
            // stacks that already carry a persisted id, so the id is not
            // re-written on every tick.
            if (AzIdentityRegistry.hasIdentity(Mc.item(self)) && !AzItemIdentity.hasPersistentId(self)) {
                // Create and persist the id on this stack.
                AzItemIdentity.getOrCreate(self);
            }
        }
    }
}

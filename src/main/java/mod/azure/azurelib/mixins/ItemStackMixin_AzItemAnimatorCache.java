/*
 * Stores and reads a stack's animator through the shared identity cache instead of on the stack,
 * keyed by the id resolve gives the stack and by AzItemAnimatorView.current(). An animator set
 * while one view is current is only returned while that same view is current. A stack whose id
 * later changes through adopt is reached again only after the cache is rekeyed.
 */
package mod.azure.azurelib.mixins;

import java.util.UUID;

import javax.annotation.Nullable;

import mod.azure.azurelib.animation.AzAnimator;
import mod.azure.azurelib.animation.AzAnimatorAccessor;
import mod.azure.azurelib.animation.cache.AzIdentifiableItemStackAnimatorCache;
import mod.azure.azurelib.animation.impl.AzItemAnimator;
import mod.azure.azurelib.animation.impl.AzItemAnimatorView;
import mod.azure.azurelib.util.AzureLibUtil;

import net.minecraft.unmapped.C_88708284;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Caches item stack animators in {@link AzIdentifiableItemStackAnimatorCache},
 * keyed by the stack's identity and the current view.
 */
@Mixin(C_88708284.class)
public abstract class ItemStackMixin_AzItemAnimatorCache implements AzAnimatorAccessor<UUID, C_88708284> {

    @Override
    public void setAnimator(@Nullable AzAnimator<UUID, C_88708284> animator) {
        C_88708284 itemStack = (C_88708284) AzureLibUtil.self(this);
        // A null animator is ignored by add, so passing null does not clear a cached one.
        AzIdentifiableItemStackAnimatorCache.getInstance().add(itemStack, AzItemAnimatorView.current(), (AzItemAnimator) animator);
    }

    @Override
    public @Nullable AzAnimator<UUID, C_88708284> getAnimatorOrNull() {
        C_88708284 self = (C_88708284) AzureLibUtil.self(this);
        return AzIdentifiableItemStackAnimatorCache.getInstance().getOrNull(self, AzItemAnimatorView.current());
    }
}

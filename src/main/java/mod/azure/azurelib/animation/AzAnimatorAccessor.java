package mod.azure.azurelib.animation;

import javax.annotation.Nullable;

/**
 * An animatable that holds its animator; the item stack gets it through a mixin.
 */
public interface AzAnimatorAccessor<K, T> {

    void setAnimator(@Nullable AzAnimator<K, T> animator);

    @Nullable AzAnimator<K, T> getAnimatorOrNull();
}

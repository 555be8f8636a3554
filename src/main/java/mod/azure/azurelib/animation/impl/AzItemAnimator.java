package mod.azure.azurelib.animation.impl;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import mod.azure.azurelib.animation.AzAnimator;

import net.minecraft.unmapped.C_88708284;

/**
 * The animator of an item stack, keyed by the stack's id. Animators linked to it are driven by the
 * same commands.
 */
public class AzItemAnimator extends AzAnimator<UUID, C_88708284> {

    private final List<AzItemAnimator> linkedAnimators = new CopyOnWriteArrayList<>();

    public void link(AzItemAnimator animator) {
        linkedAnimators.add(animator);
    }

    public void forEachLinkedAnimator(Consumer<AzItemAnimator> action) {
        linkedAnimators.forEach(action);
    }
}

package mod.azure.azurelib.animation;

import javax.annotation.Nullable;

/**
 * Drives the animations of one animatable of type {@code T} keyed by {@code K}: it plays what a
 * command's action tells it to.
 */
public abstract class AzAnimator<K, T> {

    private volatile String currentAnimation;

    /** Plays the named animation; it stays current until another is played. */
    public void play(String animationName) {
        this.currentAnimation = animationName;
    }

    /** The animation played last, or null before any. */
    public @Nullable String currentAnimation() {
        return currentAnimation;
    }
}

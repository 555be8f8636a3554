package mod.azure.azurelib.animation.impl;

import java.util.Optional;

import mod.azure.azurelib.network.AzByteBuf;

/**
 * The views in which an item is drawn; each keeps its own animators.
 */
public enum AzItemAnimatorView {
    DEFAULT,
    FIRST_PERSON,
    THIRD_PERSON,
    GUI;

    private static final ThreadLocal<AzItemAnimatorView> CURRENT = ThreadLocal.withInitial(() -> DEFAULT);

    /** The view being drawn now on this thread: DEFAULT unless the drawing code set another. */
    public static AzItemAnimatorView current() {
        return CURRENT.get();
    }

    /** Set by the drawing code before it draws a stack in a view, and back to DEFAULT after. */
    public static void setCurrent(AzItemAnimatorView view) {
        CURRENT.set(view);
    }

    public static void encode(AzByteBuf buf, Optional<AzItemAnimatorView> view) {
        buf.writeBoolean(view.isPresent());
        view.ifPresent(present -> buf.writeInt(present.ordinal()));
    }

    public static Optional<AzItemAnimatorView> decode(AzByteBuf buf) {
        return buf.readBoolean() ? Optional.of(values()[buf.readInt()]) : Optional.empty();
    }
}

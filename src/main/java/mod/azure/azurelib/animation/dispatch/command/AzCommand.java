/*
 * Holds an ordered list of play actions and converts it to and from bytes. ENCODER writes the
 * action count and then each animation name; DECODER reads them back in that same order into a new
 * command. Each action calls play on whatever animator it is handed.
 */
package mod.azure.azurelib.animation.dispatch.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import mod.azure.azurelib.animation.AzAnimator;
import mod.azure.azurelib.animation.dispatch.AzDispatchSide;
import mod.azure.azurelib.network.AzByteBuf;

/**
 * A command for animators: a list of actions, run in order on each animator it reaches.
 */
public final class AzCommand {

    /**
     * For play("swing") this writes int 1, then int 5 and the five UTF-8 bytes of the name.
     */
    public static final BiConsumer<AzByteBuf, AzCommand> ENCODER = (buf, command) -> {
        buf.writeInt(command.actions.size());
        command.actions.forEach(action -> buf.writeUtf(action.animationName));
    };

    public static final Function<AzByteBuf, AzCommand> DECODER = buf -> {
        int count = buf.readInt();
        // A negative count read from bad bytes makes the ArrayList constructor throw
        // IllegalArgumentException.
        List<PlayAnimationAction> actions = new ArrayList<>(count);
        for (int i = 0; i < count; i++)
            actions.add(new PlayAnimationAction(buf.readUtf()));
        return new AzCommand(actions);
    };

    private final List<PlayAnimationAction> actions;

    private AzCommand(List<PlayAnimationAction> actions) {
        this.actions = actions;
    }

    /** A command that plays the named animation. */
    public static AzCommand play(String animationName) {
        // The list built here cannot be changed, while a decoded one can; actions() hands out
        // either one as it is.
        return new AzCommand(Collections.singletonList(new PlayAnimationAction(animationName)));
    }

    public List<PlayAnimationAction> actions() {
        return actions;
    }

    /** Plays a named animation on the animator. */
    public static final class PlayAnimationAction {

        private final String animationName;

        private PlayAnimationAction(String animationName) {
            this.animationName = animationName;
        }

        /**
         * The side is not used: every action plays its name whichever side sent it.
         */
        public void handle(AzDispatchSide side, AzAnimator<?, ?> animator) {
            animator.play(animationName);
        }
    }
}

/*
 * Exercises the shared animator cache. Animators are kept per stack id and per view. A consumer
 * queued for an id runs once, when a matching animator arrives, and a null view means every view.
 * rekey moves all views, while remove and clear also drop queued consumers. Every test starts from
 * an empty cache because the instance is shared.
 */
package mod.azure.azurelib.animation.cache;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import mod.azure.azurelib.animation.impl.AzItemAnimator;
import mod.azure.azurelib.animation.impl.AzItemAnimatorView;

import net.minecraft.unmapped.C_27091536;
import net.minecraft.unmapped.C_88708284;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AzIdentifiableItemStackAnimatorCacheTest {

    private final AzIdentifiableItemStackAnimatorCache cache = AzIdentifiableItemStackAnimatorCache.getInstance();
    private final UUID id = UUID.randomUUID();
    private final List<AzItemAnimator> delivered = new ArrayList<>();
    private final AzItemAnimator first = new AzItemAnimator();
    private final AzItemAnimator second = new AzItemAnimator();

    @BeforeEach
    void clear() {
        cache.clear();
    }

    @Test
    void animatorsAreKeptPerViewUnderTheStacksId() {
        C_88708284 stack = new C_88708284(new C_27091536(1));
        cache.add(stack, first);
        // The asserts below need both adds to land in the same slot with first kept: the one-id
        // getOrNull gives first, and a walk over all views delivers one animator.
        cache.add(stack, AzItemAnimatorView.DEFAULT, second);

        assertSame(first, cache.getOrNull(AzItemIdentity.resolve(stack)));
        // Nothing was added in GUI, so this is null.
        assertNull(cache.getOrNull(stack, AzItemAnimatorView.GUI));
        assertTrue(cache.contains(AzItemIdentity.resolve(stack)));
        // A null view walks every view.
        cache.forEach(AzItemIdentity.resolve(stack), null, delivered::add);
        assertEquals(1, delivered.size());
    }

    @Test
    void queuedConsumerRunsOnceWhenAnAnimatorRegistersInItsView() {
        // No GUI animator exists yet, so the consumer is queued.
        cache.dispatchOrQueue(id, AzItemAnimatorView.GUI, delivered::add);
        cache.add(id, AzItemAnimatorView.DEFAULT, first);
        // An animator in another view leaves the GUI consumer queued.
        assertTrue(delivered.isEmpty());

        cache.add(id, AzItemAnimatorView.GUI, second);
        cache.add(id, AzItemAnimatorView.GUI, first);
        // The queued consumer ran once, with the first GUI animator; the later add found nothing
        // queued.
        assertEquals(1, delivered.size());
        assertSame(second, delivered.get(0));
    }

    @Test
    void nullViewReachesEveryViewNowOrLater() {
        cache.add(id, AzItemAnimatorView.DEFAULT, first);
        // With a null view the consumer runs at once on the DEFAULT animator and also stays queued
        // for animators added later in any view.
        cache.dispatchOrQueue(id, null, delivered::add);
        assertEquals(1, delivered.size());

        cache.add(id, AzItemAnimatorView.FIRST_PERSON, second);
        assertSame(second, delivered.get(1));
    }

    @Test
    void consumerQueuedWhileAnAnimatorRegistersStillRuns() throws Exception {
        // Reads the private static lock by name; holding it here makes the dispatcher thread block
        // before it can queue.
        Field pending = AzIdentifiableItemStackAnimatorCache.class.getDeclaredField("PENDING");
        pending.setAccessible(true);
        Thread dispatcher = new Thread(() -> cache.dispatchOrQueue(id, AzItemAnimatorView.GUI, delivered::add));
        synchronized (pending.get(null)) {
            dispatcher.start();
            // Spins until the thread is waiting for that lock, so the add below surely runs first.
            while (dispatcher.getState() != Thread.State.BLOCKED)
                Thread.yield();
            // Runs while the dispatcher is blocked; once it gets in, it has to see this animator
            // and run the consumer exactly once.
            cache.add(id, AzItemAnimatorView.GUI, first);
        }
        dispatcher.join();
        assertEquals(1, delivered.size());
    }

    @Test
    void rekeyMovesAnimatorsInEveryView() {
        cache.add(id, AzItemAnimatorView.DEFAULT, first);
        cache.add(id, AzItemAnimatorView.GUI, second);
        UUID to = UUID.randomUUID();

        // Both views move and the old id is left empty.
        cache.rekey(id, to);
        assertFalse(cache.contains(id));
        assertSame(first, cache.getOrNull(to));
        assertSame(second, cache.getOrNull(to, AzItemAnimatorView.GUI));
    }

    @Test
    void removeAndClearAlsoDropQueuedWork() {
        UUID other = UUID.randomUUID();
        cache.add(id, AzItemAnimatorView.DEFAULT, first);
        cache.dispatchOrQueue(id, AzItemAnimatorView.GUI, delivered::add);
        cache.dispatchOrQueue(other, AzItemAnimatorView.GUI, delivered::add);

        // Drops id's animators and the GUI consumer queued for it, so re-adding a GUI animator
        // below delivers nothing.
        cache.remove(id);
        assertFalse(cache.contains(id));
        cache.add(id, AzItemAnimatorView.GUI, first);
        // Also drops the consumer queued for other.
        cache.clear();
        cache.add(other, AzItemAnimatorView.GUI, first);
        assertTrue(delivered.isEmpty());
    }
}

/*
 * Gives every stack an id for animator lookup: the id stored through AzItemIds when present,
 * otherwise a synthetic random id remembered per stack in RESOLVED. resolve only reads the stored
 * id and caches what it returned, together with whether it was stored. getOrCreate and adopt are
 * the writers, and both leave RESOLVED consistent with the new stored id. Because RESOLVED uses
 * weak keys, which Guava compares by identity, two distinct but equal stacks get different
 * synthetic ids, and an entry disappears once its stack is otherwise unreachable.
 */
package mod.azure.azurelib.animation.cache;

import com.google.common.collect.MapMaker;

import java.util.UUID;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Nullable;

import mod.azure.azurelib.platform.mc.Mc;
import mod.azure.azurelib.util.AzItemIds;

import net.minecraft.unmapped.C_88708284;

/**
 * The single authority for item stack identity.
 *
 * <p>The id persisted on a stack through {@link AzItemIds} is the truth. Two
 * views sit on top of it:
 *
 * <ul>
 *   <li>{@link #resolve(C_88708284)} — <b>read-only</b>, always non-null. It
 *       never writes the stored id: it reads what persists, otherwise hands
 *       back a stable per-stack synthetic id. A later {@link #adopt} promotes
 *       the stack from synthetic to persistent.</li>
 *   <li>{@link #getOrCreate(C_88708284)} — the <b>only creating writer and
 *       policy gate</b>. Returns the persisted uuid, creating and persisting
 *       one for identity-registered items, and {@code null} for items without
 *       an {@link AzIdentityRegistry} identity.</li>
 * </ul>
 */
public final class AzItemIdentity {

    /** Per-stack id hint; identity truth is always the persisted id. */
    private static final ConcurrentMap<C_88708284, Resolved> RESOLVED = new MapMaker().weakKeys().makeMap();

    /**
     * Static-only holder; the throw also blocks creation through reflection.
     */
    private AzItemIdentity() {
        throw new UnsupportedOperationException();
    }

    /** Whether the stack carries a persisted animatable id. */
    public static boolean hasPersistentId(@Nullable C_88708284 stack) {
        return AzItemIds.has(stack);
    }

    /**
     * Read-only peek at the stack's persisted id — {@code null} when the stack
     * carries none. Never creates and never synthesises.
     */
    public static @Nullable UUID peek(@Nullable C_88708284 stack) {
        return AzItemIds.getOrNull(stack);
    }

    /**
     * Returns the persisted id, creating AND persisting one for an
     * identity-registered stack that has none, and {@code null} for a null or
     * non-identity stack.
     */
    public static @Nullable UUID getOrCreate(@Nullable C_88708284 stack) {
        if (stack == null)
            return null;

        // An existing stored id is returned whatever the registry says, so only stacks with no id
        // go through the policy gate.
        UUID existing = AzItemIds.getOrNull(stack);
        if (existing != null)
            return existing;

        // Policy gate: only identity-registered items are eligible.
        if (!AzIdentityRegistry.hasIdentity(Mc.item(stack)))
            return null;

        UUID id = UUID.randomUUID();
        AzItemIds.set(stack, id);
        RESOLVED.remove(stack); // stack is now persisted; drop any synthetic hint
        return id;
    }

    /**
     * Read-only id lookup. Always non-null:
     *  <ol>
     *   <li>the persisted id;</li>
     *   <li>else the stable per-stack synthetic id, so every consumer of THIS
     *       stack agrees until {@linkplain #adopt an id is adopted}.</li>
     *  </ol>
     * Never writes the stored id.
     */
    public static UUID resolve(C_88708284 stack) {
        // Read before the stored-id check so both branches can compare against the previous
        // snapshot.
        Resolved cached = RESOLVED.get(stack);

        if (AzItemIds.has(stack)) {
            UUID id = AzItemIds.get(Mc.stackNbt(stack));
            // Fast path: persisted and unchanged since last resolve →
            // no re-store. Otherwise (first persisted resolve, or the id was
            // rewritten in place) record the snapshot.
            if (cached != null && cached.persistent && cached.id.equals(id))
                return cached.id;
            RESOLVED.put(stack, new Resolved(id, true));
            return id;
        }

        // No persisted id. A stable synthetic id gives every consumer of
        // THIS stack the same key.
        if (cached != null && !cached.persistent)
            return cached.id;
        // Example: the first resolve of a stack with no stored id finds no cache entry, stores
        // synthetic id S and returns S; later calls return S from the branch above until adopt
        // stores a real id.
        ThreadLocalRandom random = ThreadLocalRandom.current();
        Resolved fresh = new Resolved(new UUID(random.nextLong(), random.nextLong()), false);
        if (cached == null) {
            // putIfAbsent makes concurrent first resolves of one stack converge on whichever
            // synthetic id was stored first.
            Resolved raced = RESOLVED.putIfAbsent(stack, fresh);
            return raced != null && !raced.persistent ? raced.id : fresh.id;
        }
        RESOLVED.put(stack, fresh); // persisted id is gone; fall back to a synthetic one
        return fresh.id;
    }

    /**
     * Adopt {@code serverId} onto {@code stack}, replacing any id it had.
     * Returns the id the stack resolved to BEFORE the adopt, so the caller can
     * re-key animators registered under it.
     *
     * <p>Persists {@code serverId} AND flips the stack to persistent, so
     * subsequent {@link #resolve} calls return it.
     */
    public static UUID adopt(C_88708284 stack, UUID serverId) {
        // Must run before the write below, because afterwards resolve would already return
        // serverId. It may itself store a synthetic id, which is then replaced.
        UUID previous = resolve(stack);
        AzItemIds.set(stack, serverId);
        RESOLVED.put(stack, new Resolved(serverId, true));
        return previous;
    }

    /** Snapshot of a stack's resolved id + whether it is sourced from the persisted id. */
    private static final class Resolved {
        private final UUID id;
        private final boolean persistent;

        private Resolved(UUID id, boolean persistent) {
            this.id = id;
            this.persistent = persistent;
        }
    }
}

/*
 * Keeps item animators per view, keyed by item identity id, and lets commands for an id that has
 * no animator yet wait until one registers. Each view gets its own Guava cache, and an entry
 * expires after 300 seconds without access. Queued consumers sit in PENDING, grouped by id and
 * then by view, and expire 10 seconds after the id's first queue write. Registration through add
 * is what drains the queue: add inserts the animator, then flushPending hands it the consumers
 * waiting for that id and view. rekey, remove and clear let callers move an id's animators, or
 * drop them together with the id's queued work.
 */
package mod.azure.azurelib.animation.cache;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import mod.azure.azurelib.animation.impl.AzItemAnimator;
import mod.azure.azurelib.animation.impl.AzItemAnimatorView;

import net.minecraft.unmapped.C_88708284;

public class AzIdentifiableItemStackAnimatorCache {

    private static final AzIdentifiableItemStackAnimatorCache INSTANCE = new AzIdentifiableItemStackAnimatorCache();
    /**
     * Filled for every view in the static block below, so get(view) always finds a cache for a
     * non-null view.
     */
    private static final Map<AzItemAnimatorView, Cache<UUID, AzItemAnimator>> ANIMATORS_BY_VIEW = new EnumMap<>(AzItemAnimatorView.class);

    static {
        for (AzItemAnimatorView view : AzItemAnimatorView.values()) {
            ANIMATORS_BY_VIEW.put(
                view,
                CacheBuilder.newBuilder()
                    .expireAfterAccess(300, TimeUnit.SECONDS)
                    .build()
            );
        }
    }

    /**
     * Guarded by synchronizing on PENDING itself; the inner EnumMap and ArrayLists are not
     * thread-safe, so every read or write of them happens under that lock.
     */
    private static final Cache<UUID, Map<AzItemAnimatorView, List<Consumer<AzItemAnimator>>>>
            PENDING = CacheBuilder.newBuilder()
            .expireAfterWrite(10, TimeUnit.SECONDS)
            .build();

    public static AzIdentifiableItemStackAnimatorCache getInstance() {
        return INSTANCE;
    }

    private AzIdentifiableItemStackAnimatorCache() {
    }

    public void add(C_88708284 itemStack, AzItemAnimator animator) {
        add(itemStack, AzItemAnimatorView.DEFAULT, animator);
    }

    /**
     * Caches {@code animator} under the item's identity id. A second register
     * for the same id is a no-op, and a successful register flushes any
     * dispatch calls that were queued waiting for this id.
     */
    public void add(@Nullable C_88708284 itemStack, AzItemAnimatorView view, @Nullable AzItemAnimator animator) {
        if (itemStack == null || animator == null)
            return;

        add(AzItemIdentity.resolve(itemStack), view, animator);
    }

    public void add(@Nullable UUID uuid, AzItemAnimatorView view, @Nullable AzItemAnimator animator) {
        if (uuid == null || animator == null)
            return;

        // putIfAbsent returns null only when this call inserted, so the queue for this id and view
        // is flushed once; a later add keeps the first animator and flushes nothing.
        if (ANIMATORS_BY_VIEW.get(view).asMap().putIfAbsent(uuid, animator) == null)
            flushPending(uuid, view, animator);
    }

    public @Nullable AzItemAnimator getOrNull(@Nullable UUID uuid) {
        return this.getOrNull(uuid, AzItemAnimatorView.DEFAULT);
    }

    public @Nullable AzItemAnimator getOrNull(@Nullable UUID uuid, AzItemAnimatorView view) {

        if (uuid == null)
            return null;
        return ANIMATORS_BY_VIEW.get(view).getIfPresent(uuid);
    }

    public @Nullable AzItemAnimator getOrNull(@Nullable C_88708284 itemStack, AzItemAnimatorView view) {

        if (itemStack == null)
            return null;
        return getOrNull(AzItemIdentity.resolve(itemStack), view);
    }

    /**
     * Visits the animator under {@code uuid} in {@code view} (every view
     * when {@code view} is {@code null}).
     */
    public void forEach(@Nullable UUID uuid, @Nullable AzItemAnimatorView view, Consumer<AzItemAnimator> action) {
        
        if (uuid != null) {
            if (view != null) {
                AzItemAnimator animator = getOrNull(uuid, view);
                if (animator != null)
                    action.accept(animator);
            } else {
                // With no view given, the action may run up to once per view when the same id is
                // registered in several.
                for (Cache<UUID, AzItemAnimator> animators : ANIMATORS_BY_VIEW.values()) {
                    AzItemAnimator animator = animators.getIfPresent(uuid);
                    if (animator != null)
                        action.accept(animator);
                }
            }
        }
    }

    public boolean contains(@Nullable UUID uuid) {
        
        if (uuid != null) {
            for (Cache<UUID, AzItemAnimator> animators : ANIMATORS_BY_VIEW.values()) {
                if (animators.getIfPresent(uuid) != null)
                    return true;
            }
        }
        return false;
    }

    /**
     * Moves every animator registered under {@code from} to {@code to} in
     * every view. No-op when either id is missing or they are equal.
     */
    public void rekey(@Nullable UUID from, @Nullable UUID to) {
        
        if (from != null && to != null && !from.equals(to)) {
            for (Cache<UUID, AzItemAnimator> animators : ANIMATORS_BY_VIEW.values()) {
                // When to already has an animator in a view, putIfAbsent keeps that one and the
                // animator moved out of from is dropped.
                AzItemAnimator animator = animators.asMap().remove(from);
                if (animator != null)
                    animators.asMap().putIfAbsent(to, animator);
            }
        }
    }

    /**
     * Delivers {@code action} to the animator under {@code uuid} in
     * {@code view} (every view when {@code view} is {@code null}) if
     * one is already registered, otherwise queues the consumer until
     * one is.
     */
    public void dispatchOrQueue(@Nullable UUID uuid, @Nullable AzItemAnimatorView view, Consumer<AzItemAnimator> action) {
        
        if (uuid == null)
            return;
        // With a null view this walks every view; for example, an animator only in DEFAULT gets
        // the action now, and the consumer is queued once for each other view.
        for (AzItemAnimatorView target : view != null ? new AzItemAnimatorView[]{view} : AzItemAnimatorView.values()) {
            AzItemAnimator animator = getOrNull(uuid, target);
            if (animator != null) {
                action.accept(animator);
                continue;
            }
            synchronized (PENDING) {
                // Looked up again under the lock: an add since the lookup above has already flushed.
                animator = getOrNull(uuid, target);
                // computeIfAbsent writes the outer entry only when the id has none, so the
                // 10-second expiry counts from the first consumer queued for the id, not from the
                // latest.
                if (animator == null)
                    PENDING.asMap().computeIfAbsent(uuid, k -> new EnumMap<>(AzItemAnimatorView.class))
                            .computeIfAbsent(target, k -> new ArrayList<>())
                            .add(action);
            }
            if (animator != null)
                action.accept(animator);
        }
    }

    /** Removes the entry (and any queued dispatches) keyed by {@code uuid}. */
    public void remove(@Nullable UUID uuid) {
        
        if (uuid == null)
            return;
        for (Cache<UUID, AzItemAnimator> animators : ANIMATORS_BY_VIEW.values()) {
            animators.invalidate(uuid);
        }
        synchronized (PENDING) {
            PENDING.invalidate(uuid);
        }
    }

    public void clear() {
        for (Cache<UUID, AzItemAnimator> animators : ANIMATORS_BY_VIEW.values()) {
            animators.invalidateAll();
        }
        synchronized (PENDING) {
            PENDING.invalidateAll();
        }
    }

    /**
     * Only the list for this view is taken, and the id's outer entry is dropped once no views
     * remain. The consumers run after the lock is released, so their code never runs while PENDING
     * is held.
     */
    private static void flushPending(UUID uuid, AzItemAnimatorView view, AzItemAnimator animator) {
        List<Consumer<AzItemAnimator>> queued;
        synchronized (PENDING) {
            Map<AzItemAnimatorView, List<Consumer<AzItemAnimator>>> byView = PENDING.getIfPresent(uuid);
            if (byView == null)
                return;
            queued = byView.remove(view);
            if (byView.isEmpty())
                PENDING.invalidate(uuid);
        }
        if (queued != null)
            queued.forEach(action -> action.accept(animator));
    }
}

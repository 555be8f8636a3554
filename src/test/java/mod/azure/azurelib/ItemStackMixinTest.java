/*
 * Checks what the item stack gains at run time. The inventory tick gives a registered item's stack
 * an id, only on the server side and only once. The stack's animator accessor keeps one animator
 * per view, and still finds that animator after the cache rekeys it to an adopted id.
 */
package mod.azure.azurelib;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import mod.azure.azurelib.animation.AzAnimatorAccessor;
import mod.azure.azurelib.animation.cache.AzIdentifiableItemStackAnimatorCache;
import mod.azure.azurelib.animation.cache.AzIdentityRegistry;
import mod.azure.azurelib.animation.cache.AzItemIdentity;
import mod.azure.azurelib.animation.impl.AzItemAnimator;
import mod.azure.azurelib.animation.impl.AzItemAnimatorView;

import net.minecraft.unmapped.C_27091536;
import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_64041439;
import net.minecraft.unmapped.C_88708284;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Runs on the item stack as the loader stand-in merged the mixins into it (a class in their package may not be loaded). */
class ItemStackMixinTest {

    /**
     * Built with false, so it counts as not client side, which is the only side where the tick
     * stores an id.
     */
    private final C_64041439 server = new C_64041439(false);
    private final C_42232651 player = new C_42232651(1);

    @AfterEach
    void drawDefault() {
        // The view is thread-local, so without this reset a view set in one test would still be
        // current in the next test run on the same thread.
        AzItemAnimatorView.setCurrent(AzItemAnimatorView.DEFAULT);
    }

    @Test
    void inventoryTickGivesARegisteredStackAnIdOnTheServerOnly() {
        C_27091536 registered = new C_27091536(1);
        AzIdentityRegistry.register(registered);
        C_88708284 stack = new C_88708284(registered);

        // On a client-side level no id is stored.
        stack.m_83944997(new C_64041439(true), player, 0, false);
        assertNull(AzItemIdentity.peek(stack));
        stack.m_83944997(server, player, 0, false);
        UUID id = AzItemIdentity.peek(stack);
        assertNotNull(id);
        // A second tick keeps the id that the first one stored.
        stack.m_83944997(server, player, 0, false);
        assertEquals(id, AzItemIdentity.peek(stack));

        // An item that was never registered gets no id even on the server.
        C_88708284 unregistered = new C_88708284(new C_27091536(2));
        unregistered.m_83944997(server, player, 0, false);
        assertNull(AzItemIdentity.peek(unregistered));
    }

    @Test
    @SuppressWarnings("unchecked")
    void stackHoldsItsAnimatorPerViewThroughTheCache() {
        C_88708284 stack = new C_88708284(new C_27091536(3));
        AzAnimatorAccessor<UUID, C_88708284> accessor = (AzAnimatorAccessor<UUID, C_88708284>) (Object) stack;
        AzItemAnimator animator = new AzItemAnimator();

        AzItemAnimatorView.setCurrent(AzItemAnimatorView.FIRST_PERSON);
        accessor.setAnimator(animator);
        assertSame(animator, accessor.getAnimatorOrNull());
        // In another view the same stack shows no animator.
        AzItemAnimatorView.setCurrent(AzItemAnimatorView.DEFAULT);
        assertNull(accessor.getAnimatorOrNull());

        AzItemAnimatorView.setCurrent(AzItemAnimatorView.FIRST_PERSON);
        UUID serverId = UUID.randomUUID();
        // adopt returns the id the stack resolved to before, and rekey moves the animators from
        // that id to the server id, so the accessor still finds the animator.
        AzIdentifiableItemStackAnimatorCache.getInstance().rekey(AzItemIdentity.adopt(stack, serverId), serverId);
        assertSame(animator, accessor.getAnimatorOrNull());
    }
}

/*
 * Pins down how a stack's id is found. getOrCreate stores an id only for registered items, and
 * peek reads the stored id without making one. resolve falls back to an id tied to the stack
 * object. adopt replaces whatever id the stack had and returns the old one.
 */
package mod.azure.azurelib.animation.cache;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;

import net.minecraft.unmapped.C_27091536;
import net.minecraft.unmapped.C_88708284;

import org.junit.jupiter.api.Test;

class AzItemIdentityTest {

    @Test
    void registeredItemGetsAStoredIdThatResolveReturns() {
        C_27091536 item = new C_27091536(1);
        AzIdentityRegistry.register(item);
        C_88708284 stack = new C_88708284(item);

        assertTrue(AzIdentityRegistry.hasIdentity(item));
        // Stores a new id because the item is registered; later calls return that same id.
        UUID id = AzItemIdentity.getOrCreate(stack);
        assertTrue(AzItemIdentity.hasPersistentId(stack));
        assertEquals(id, AzItemIdentity.peek(stack));
        assertEquals(id, AzItemIdentity.resolve(stack));
        assertEquals(id, AzItemIdentity.getOrCreate(stack));
    }

    @Test
    void getOrCreateCreatesOnlyForRegisteredItemsButAnExistingIdWins() {
        C_27091536 unregistered = new C_27091536(2);
        C_88708284 stack = new C_88708284(unregistered);

        assertFalse(AzIdentityRegistry.hasIdentity(unregistered));
        // Unregistered: nothing is created or stored; a null stack also gives null.
        assertNull(AzItemIdentity.getOrCreate(stack));
        assertNull(AzItemIdentity.peek(stack));
        assertNull(AzItemIdentity.getOrCreate(null));

        UUID adopted = UUID.randomUUID();
        // adopt stores an id even for an unregistered item, and getOrCreate then returns it.
        AzItemIdentity.adopt(stack, adopted);
        assertEquals(adopted, AzItemIdentity.getOrCreate(stack));
    }

    @Test
    void resolveIsStablePerStackObjectUntilAdoptReplacesIt() {
        C_27091536 item = new C_27091536(3);
        C_88708284 stack = new C_88708284(item);
        // This id belongs to this stack object only and is not stored on the stack.
        UUID synthetic = AzItemIdentity.resolve(stack);

        assertEquals(synthetic, AzItemIdentity.resolve(stack));
        // Another stack of the same item gets a different id.
        assertNotEquals(synthetic, AzItemIdentity.resolve(new C_88708284(item)));
        assertFalse(AzItemIdentity.hasPersistentId(stack));

        UUID serverId = UUID.randomUUID();
        // adopt hands back the id resolve gave before; after it, resolve and peek both give the
        // stored server id.
        assertEquals(synthetic, AzItemIdentity.adopt(stack, serverId));
        assertEquals(serverId, AzItemIdentity.resolve(stack));
        assertEquals(serverId, AzItemIdentity.peek(stack));
        // A second adopt returns the server id it replaces.
        assertEquals(serverId, AzItemIdentity.adopt(stack, UUID.randomUUID()));
    }
}

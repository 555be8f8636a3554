/*
 * Sends dispatch packets the way a server-side caller would, then checks what happens on the
 * client side. The held or armour stack whose item number matches adopts the server id, and its
 * animators play the command, linked ones included. With no matching stack, no holder or no level,
 * the command waits in the cache until an animator is added under the server id. A view given in
 * the packet limits the command to that view.
 */
package mod.azure.azurelib.network.packet;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import mod.azure.azurelib.AzureLibMod;
import mod.azure.azurelib.animation.cache.AzIdentifiableItemStackAnimatorCache;
import mod.azure.azurelib.animation.cache.AzItemIdentity;
import mod.azure.azurelib.animation.dispatch.command.AzCommand;
import mod.azure.azurelib.animation.impl.AzItemAnimator;
import mod.azure.azurelib.animation.impl.AzItemAnimatorView;
import mod.azure.azurelib.platform.services.AzureLibNetwork;

import net.minecraft.unmapped.C_27091536;
import net.minecraft.unmapped.C_61582719;
import net.minecraft.unmapped.C_64041439;
import net.minecraft.unmapped.C_74425583;
import net.minecraft.unmapped.C_88708284;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Sends the packet through the mod's network and the game's channel, as a server-side caller would. */
class AzItemStackDispatchCommandPacketTest {

    private final AzIdentifiableItemStackAnimatorCache cache = AzIdentifiableItemStackAnimatorCache.getInstance();
    /**
     * Entity id 5 is the one the packets name; id 6 names no entity.
     */
    private final C_74425583 holder = new C_74425583(5);
    /**
     * Item 7 matches the packet's last argument and other's item 8 does not, so other never adopts
     * the id.
     */
    private final C_88708284 stack = new C_88708284(new C_27091536(7));
    private final C_88708284 other = new C_88708284(new C_27091536(8));
    private final AzItemAnimator animator = new AzItemAnimator();
    private final UUID serverId = UUID.randomUUID();

    @BeforeEach
    void startClient() {
        // Registers the receiver that rebuilds each sent packet and handles it; the cache is
        // shared between tests, hence the clear.
        new AzureLibMod().onInitialize();
        cache.clear();
        C_64041439 clientLevel = new C_64041439(true);
        clientLevel.m_19840361(holder);
        // Makes clientLevel, which holds the holder, the level ClientUtils.getLevel returns.
        C_61582719.m_91087342().f_24193815 = clientLevel;
    }

    private void send(String animation, Optional<AzItemAnimatorView> view, int holderId) {
        AzureLibNetwork.sendToClient(new AzItemStackDispatchCommandPacket(serverId, AzCommand.play(animation), view, holderId, 7));
    }

    @Test
    void heldStackAdoptsTheServerIdAndItsAnimatorsPlay() {
        holder.m_36570211(stack);
        // Added before the stack has an id; after the packet, the same animator is found under the
        // server id.
        cache.add(stack, animator);
        AzItemAnimator linked = new AzItemAnimator();
        // Linked animators are driven by the same command.
        animator.link(linked);

        send("swing", Optional.empty(), 5);
        assertEquals("swing", animator.currentAnimation());
        assertEquals("swing", linked.currentAnimation());
        assertEquals(serverId, AzItemIdentity.peek(stack));
        assertSame(animator, cache.getOrNull(serverId));
    }

    @Test
    void armourStackIsMatchedWhenTheHeldOneIsNot() {
        holder.m_36570211(other);
        // Armour slot 2 of 0 to 3; the held stack is the non-matching other.
        holder.m_92071309(2, stack);
        cache.add(stack, animator);

        send("shine", Optional.empty(), 5);
        assertEquals("shine", animator.currentAnimation());
        assertEquals(serverId, AzItemIdentity.peek(stack));
        assertNull(AzItemIdentity.peek(other));
    }

    @Test
    void commandWithNoStackToAdoptWaitsForAnAnimator() {
        holder.m_36570211(other);
        send("noMatchingStack", Optional.empty(), 5);
        send("unknownEntity", Optional.empty(), 6);
        // With no level, this third command cannot look up the holder at all.
        C_61582719.m_91087342().f_24193815 = null;
        send("noLevel", Optional.empty(), 5);

        List<String> played = new ArrayList<>();
        // An animator added under the server id in DEFAULT receives all three queued commands in
        // the order they were sent.
        cache.add(serverId, AzItemAnimatorView.DEFAULT, new AzItemAnimator() {
            @Override
            public void play(String animationName) {
                played.add(animationName);
            }
        });
        assertEquals(Arrays.asList("noMatchingStack", "unknownEntity", "noLevel"), played);
    }

    @Test
    void viewInThePacketLimitsTheCommandToThatView() {
        AzItemAnimator gui = new AzItemAnimator();
        cache.add(serverId, AzItemAnimatorView.DEFAULT, animator);
        cache.add(serverId, AzItemAnimatorView.GUI, gui);

        send("open", Optional.of(AzItemAnimatorView.GUI), 5);
        // The GUI-only command leaves the DEFAULT animator untouched.
        assertNull(animator.currentAnimation());
        assertEquals("open", gui.currentAnimation());

        // A packet with no view reaches both views.
        send("close", Optional.empty(), 5);
        assertEquals("close", animator.currentAnimation());
        assertEquals("close", gui.currentAnimation());
    }
}

/*
 * The host's part, as the game and its mod loader play it; run under the loader stand-in (README).
 */
import java.util.Optional;
import java.util.UUID;

import mod.azure.azurelib.AzureLibMod;
import mod.azure.azurelib.animation.AzAnimatorAccessor;
import mod.azure.azurelib.animation.cache.AzIdentityRegistry;
import mod.azure.azurelib.animation.cache.AzItemIdentity;
import mod.azure.azurelib.animation.dispatch.command.AzCommand;
import mod.azure.azurelib.animation.impl.AzItemAnimator;
import mod.azure.azurelib.animation.impl.AzItemAnimatorView;
import mod.azure.azurelib.network.packet.AzItemStackDispatchCommandPacket;
import mod.azure.azurelib.platform.services.AzureLibNetwork;

import net.minecraft.unmapped.C_27091536;
import net.minecraft.unmapped.C_61582719;
import net.minecraft.unmapped.C_64041439;
import net.minecraft.unmapped.C_74425583;
import net.minecraft.unmapped.C_88708284;

public class Example {

    @SuppressWarnings("unchecked")
    public static void main(String[] args) {
        // Registers the client receiver for the dispatch packet id; the send at the end is handled
        // through it, so this has to run first.
        new AzureLibMod().onInitialize();
        // The 7 is the same number the packet below carries as its last argument.
        C_27091536 sword = new C_27091536(7);
        // Only stacks of registered items get an id from the server's inventory tick.
        AzIdentityRegistry.register(sword);

        // Server: a player holds the item; the per-tick inventory call gives the stack an id.
        C_64041439 serverLevel = new C_64041439(false);
        C_74425583 serverPlayer = new C_74425583(1);
        C_88708284 serverStack = new C_88708284(sword);
        serverPlayer.m_36570211(serverStack);
        serverLevel.m_19840361(serverPlayer);
        // The level was built with false, so it counts as server side and this tick stores a new
        // id; on a client-side level it would store none.
        serverStack.m_83944997(serverLevel, serverPlayer, 0, true);
        UUID serverId = AzItemIdentity.peek(serverStack);
        System.out.println("server stack id: " + serverId);

        // Client: its copy of the stack has no id; drawn in first person, it gets an animator.
        C_64041439 clientLevel = new C_64041439(true);
        C_74425583 clientPlayer = new C_74425583(1);
        C_88708284 clientStack = new C_88708284(sword);
        clientPlayer.m_36570211(clientStack);
        clientLevel.m_19840361(clientPlayer);
        // Makes this the level the client shows; the packet handler looks the holder up in it by
        // entity id, and with no level the command only waits in the cache.
        C_61582719.m_91087342().f_24193815 = clientLevel;
        // Animators are kept per view of the current thread, so the view must be set before
        // setAnimator and still be the same when the animator is read back.
        AzItemAnimatorView.setCurrent(AzItemAnimatorView.FIRST_PERSON);
        // The cast goes through Object because the stack class gains the accessor interface only
        // at run time.
        AzAnimatorAccessor<UUID, C_88708284> accessor = (AzAnimatorAccessor<UUID, C_88708284>) (Object) clientStack;
        accessor.setAnimator(new AzItemAnimator());
        System.out.println("client stack id: " + AzItemIdentity.peek(clientStack) + ", animator: " + accessor.getAnimatorOrNull());

        // Holder id 1 and number 7 let the client find its own copy in the player's hand;
        // Optional.empty() sends the command to every view.
        AzureLibNetwork.sendToClient(new AzItemStackDispatchCommandPacket(serverId, AzCommand.play("swing"), Optional.empty(), 1, 7));
        // Expected output: the client stack now peeks the server id, the same animator is still
        // found, and it plays swing.
        System.out.println("after the packet, client stack id: " + AzItemIdentity.peek(clientStack)
            + ", animator: " + accessor.getAnimatorOrNull() + ", playing: " + accessor.getAnimatorOrNull().currentAnimation());
    }
}

/*
 * Sends one animation command for a stack by id, and on receipt applies it to that stack's
 * animators. The command, the optional view, the holder entity id and the item id travel with the
 * stack id; receive rebuilds the packet, and handle then uses the client level to find the holder.
 * If no animator is cached under the packet's id, handle first adopts the id onto the matching
 * held or armour stack and rekeys the cache. Only then does it dispatch, so an animator registered
 * under the stack's old id is reached under the new one.
 */
package mod.azure.azurelib.network.packet;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import mod.azure.azurelib.animation.cache.AzIdentifiableItemStackAnimatorCache;
import mod.azure.azurelib.animation.cache.AzItemIdentity;
import mod.azure.azurelib.animation.dispatch.AzDispatchSide;
import mod.azure.azurelib.animation.dispatch.command.AzCommand;
import mod.azure.azurelib.animation.impl.AzItemAnimatorView;
import mod.azure.azurelib.network.AbstractPacket;
import mod.azure.azurelib.network.AzByteBuf;
import mod.azure.azurelib.platform.mc.Mc;
import mod.azure.azurelib.platform.services.AzureLibNetwork;
import mod.azure.azurelib.util.ResourceLocation;
import mod.azure.azurelib.util.client.ClientUtils;

import net.minecraft.unmapped.C_42232651;
import net.minecraft.unmapped.C_64041439;
import net.minecraft.unmapped.C_74425583;
import net.minecraft.unmapped.C_88708284;

/**
 * Carries a dispatch command for an item-stack animator, identified by the
 * stack's id, together with the holder entity id and item id so the receiver
 * can locate the stack.
 */
public class AzItemStackDispatchCommandPacket extends AbstractPacket {

    private final UUID itemStackId;
    private final AzCommand dispatchCommand;
    private final Optional<AzItemAnimatorView> view;
    private final int holderEntityId;
    private final int itemId;

    public AzItemStackDispatchCommandPacket(UUID itemStackId, AzCommand dispatchCommand, Optional<AzItemAnimatorView> view, int holderEntityId, int itemId) {
        this.itemStackId = itemStackId;
        this.dispatchCommand = dispatchCommand;
        this.view = view;
        this.holderEntityId = holderEntityId;
        this.itemId = itemId;
    }

    @Override
    public void encode(AzByteBuf buf) {
        // Field order here must match the read order in receive, since the buffer carries no field
        // tags.
        buf.writeUniqueId(itemStackId);
        AzCommand.ENCODER.accept(buf, dispatchCommand);
        AzItemAnimatorView.encode(buf, view);
        buf.writeInt(holderEntityId);
        buf.writeInt(itemId);
    }

    @Override
    public ResourceLocation getPacketID() {
        return AzureLibNetwork.AZ_ITEM_STACK_DISPATCH_COMMAND_SYNC_PACKET_ID;
    }

    public static AzItemStackDispatchCommandPacket receive(AzByteBuf buf) {
        UUID itemStackId = buf.readUniqueId();
        AzCommand dispatchCommand = AzCommand.DECODER.apply(buf);
        Optional<AzItemAnimatorView> view = AzItemAnimatorView.decode(buf);
        int holderEntityId = buf.readInt();
        int itemId = buf.readInt();
        return new AzItemStackDispatchCommandPacket(itemStackId, dispatchCommand, view, holderEntityId, itemId);
    }

    /**
     * Applies the command's actions to the item-stack animator in the requested
     * view (every view when none is given) and to its linked animators. When
     * no animator is registered yet, the actions are queued until one is.
     */
    @Override
    public void handle() {
        AzIdentifiableItemStackAnimatorCache cache = AzIdentifiableItemStackAnimatorCache.getInstance();
        // No animator is known under this id yet: adopt it onto the holder's
        // matching stack and re-key whatever was registered under its old id.
        if (!cache.contains(itemStackId))
            adoptServerId();
        // Apply now, or queue until an animator registers under this id.
        cache.dispatchOrQueue(itemStackId, view.orElse(null), animator -> {
            // Actions run with AzDispatchSide.SERVER as their side, first on the animator and then
            // on each linked one.
            dispatchCommand.actions().forEach(action ->
                action.handle(AzDispatchSide.SERVER, animator)
            );
            // Also drive any animators linked to this one.
            animator.forEachLinkedAnimator(linked ->
                dispatchCommand.actions().forEach(action -> action.handle(AzDispatchSide.SERVER, linked)));
        });
    }

    /**
     * Finds the matching stack on the holder entity and
     * {@linkplain AzItemIdentity#adopt adopts} this packet's id onto it,
     * re-keying the animator registered under the stack's previous id.
     */
    private void adoptServerId() {
        C_64041439 level = ClientUtils.getLevel();
        C_42232651 holder = level == null ? null : Mc.entityById(level, holderEntityId);
        // A missing level, an unknown entity id or an entity that is not a C_74425583 ends the
        // adopt; handle still dispatches, so the action queues instead.
        if (!(holder instanceof C_74425583))
            return;
        C_88708284 stack = findStack((C_74425583) holder);
        if (stack == null)
            return;
        // adopt returns the id the stack resolved to before, stored or synthetic, which is the key
        // its animator was registered under.
        UUID previous = AzItemIdentity.adopt(stack, itemStackId);
        AzIdentifiableItemStackAnimatorCache.getInstance().rekey(previous, itemStackId);
    }

    /** Locate the stack with this packet's item id in the holder's held item or armour slots. */
    private @Nullable C_88708284 findStack(C_74425583 holder) {
        C_88708284 held = Mc.heldItem(holder);
        if (held != null && Mc.itemId(Mc.item(held)) == itemId)
            return held;
        // The held item wins over armour. Armour indices 0 to 3 are then tried in order and the
        // first matching item id is taken; for example, with a non-matching held item and a match
        // at index 2, that armour stack is returned.
        for (int i = 0; i < 4; i++) {
            C_88708284 armor = Mc.armor(holder, i);
            if (armor != null && Mc.itemId(Mc.item(armor)) == itemId)
                return armor;
        }
        return null;
    }
}

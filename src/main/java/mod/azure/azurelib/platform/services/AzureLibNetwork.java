package mod.azure.azurelib.platform.services;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import mod.azure.azurelib.network.AbstractPacket;
import mod.azure.azurelib.network.AzByteBuf;
import mod.azure.azurelib.network.packet.AzItemStackDispatchCommandPacket;
import mod.azure.azurelib.util.ResourceLocation;

import net.minecraft.unmapped.C_40712956;

/**
 * Carries the library's packets from the server to the client over the game's payload channel.
 */
public final class AzureLibNetwork {

    public static final ResourceLocation AZ_ITEM_STACK_DISPATCH_COMMAND_SYNC_PACKET_ID =
        new ResourceLocation("azurelib", "az_item_stack_dispatch_command_sync");

    private AzureLibNetwork() {
    }

    /** Server side: encodes the packet and sends its bytes to the client under its packet id. */
    public static void sendToClient(AbstractPacket packet) {
        ByteBuf bytes = Unpooled.buffer();
        packet.encode(new AzByteBuf(bytes));
        C_40712956.m_58301946(packet.getPacketID().toString(), ByteBufUtil.getBytes(bytes));
    }

    /** Client side: each received dispatch packet is rebuilt and handled. */
    public static void registerClientReceivers() {
        C_40712956.m_13062785(
            AZ_ITEM_STACK_DISPATCH_COMMAND_SYNC_PACKET_ID.toString(),
            bytes -> AzItemStackDispatchCommandPacket.receive(new AzByteBuf(Unpooled.wrappedBuffer(bytes))).handle()
        );
    }
}

package mod.azure.azurelib.network;

import mod.azure.azurelib.util.ResourceLocation;

/**
 * A packet sent from the server to the client through {@code AzureLibNetwork}.
 */
public abstract class AbstractPacket {

    /** Writes the packet's fields, in the order its receiver reads them. */
    public abstract void encode(AzByteBuf buf);

    public abstract ResourceLocation getPacketID();

    /** Applies the received packet on the client. */
    public abstract void handle();
}

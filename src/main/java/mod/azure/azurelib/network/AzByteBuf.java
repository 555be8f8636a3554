/*
 * Wraps a Netty ByteBuf with the layouts the packet codecs share: ints and booleans as Netty
 * writes them, an id as two longs, and a string as a byte count plus UTF-8 bytes. Each read must
 * match its write in order, or every later field is misread.
 */
package mod.azure.azurelib.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The packet codecs' reads and writes over a Netty buffer.
 */
public class AzByteBuf {

    private final ByteBuf buf;

    public AzByteBuf(ByteBuf buf) {
        this.buf = buf;
    }

    public void writeUniqueId(UUID id) {
        buf.writeLong(id.getMostSignificantBits());
        buf.writeLong(id.getLeastSignificantBits());
    }

    /**
     * This reads the most significant long first, matching writeUniqueId, because Java evaluates
     * constructor arguments left to right.
     */
    public UUID readUniqueId() {
        return new UUID(buf.readLong(), buf.readLong());
    }

    public void writeInt(int value) {
        buf.writeInt(value);
    }

    public int readInt() {
        return buf.readInt();
    }

    public void writeBoolean(boolean value) {
        buf.writeBoolean(value);
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    /** A UTF-8 string after its length in bytes. */
    public void writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The count is in bytes, not chars: "é" is one char but two bytes.
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
    }

    public String readUtf() {
        // The inner readInt runs first, so the length comes off the buffer before the text.
        return buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString();
    }
}

/*
 * Stand-in for the game's payload channel between server and client, with no real network: the
 * client registers a handler for a channel id, and a payload that the server sends on that id is
 * handed to it as bytes at once. A payload for an id with no handler is dropped.
 */
package net.minecraft.unmapped;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class C_40712956 {

    private static final Map<String, Consumer<byte[]>> CLIENT_HANDLERS = new ConcurrentHashMap<>();

    private C_40712956() {
    }

    /** Client side: registers the handler for payloads on this channel id. */
    public static void m_13062785(String channel, Consumer<byte[]> handler) {
        CLIENT_HANDLERS.put(channel, handler);
    }

    /** Server side: sends a payload on this channel id to the client. */
    public static void m_58301946(String channel, byte[] payload) {
        Consumer<byte[]> handler = CLIENT_HANDLERS.get(channel);
        if (handler != null)
            handler.accept(payload);
    }
}

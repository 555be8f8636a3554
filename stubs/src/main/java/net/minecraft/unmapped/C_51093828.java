/*
 * Stand-in for the game's NBT compound: named UUID values. No game logic.
 */
package net.minecraft.unmapped;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class C_51093828 {

    private final Map<String, UUID> uuids = new HashMap<>();

    /** Writes a UUID under the key. */
    public void m_31840562(String key, UUID value) {
        uuids.put(key, value);
    }

    /** The UUID under the key, or null. */
    public UUID m_72054319(String key) {
        return uuids.get(key);
    }
}

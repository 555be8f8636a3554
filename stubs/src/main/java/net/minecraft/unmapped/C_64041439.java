/*
 * Stand-in for the game's level: whether it is the client's, and its entities by numeric id. No
 * game logic.
 */
package net.minecraft.unmapped;

import java.util.HashMap;
import java.util.Map;

public class C_64041439 {

    private final boolean client;
    private final Map<Integer, C_42232651> entities = new HashMap<>();

    public C_64041439(boolean client) {
        this.client = client;
    }

    /** Whether this is the client's level. */
    public boolean m_46102437() {
        return client;
    }

    /** Adds an entity to the level. */
    public void m_19840361(C_42232651 entity) {
        entities.put(entity.m_55203147(), entity);
    }

    /** The entity with this numeric id, or null. */
    public C_42232651 m_73016528(int id) {
        return entities.get(id);
    }
}

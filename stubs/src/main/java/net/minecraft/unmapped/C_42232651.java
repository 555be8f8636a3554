/*
 * Stand-in for the game's entity: its numeric id. No game logic.
 */
package net.minecraft.unmapped;

public class C_42232651 {

    private final int id;

    public C_42232651(int id) {
        this.id = id;
    }

    /** The entity's numeric id. */
    public int m_55203147() {
        return id;
    }
}

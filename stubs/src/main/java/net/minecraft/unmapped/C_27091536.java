/*
 * Stand-in for the game's item: its numeric id in the item registry. No game logic.
 */
package net.minecraft.unmapped;

public class C_27091536 {

    private final int rawId;

    public C_27091536(int rawId) {
        this.rawId = rawId;
    }

    /** The item's numeric id. */
    public int m_20587413() {
        return rawId;
    }
}

/*
 * Stand-in for the game's client: the one instance and the level it currently shows (null when
 * none). No game logic.
 */
package net.minecraft.unmapped;

public class C_61582719 {

    private static final C_61582719 INSTANCE = new C_61582719();

    /** The level the client currently shows. */
    public C_64041439 f_24193815;

    /** The client instance. */
    public static C_61582719 m_91087342() {
        return INSTANCE;
    }
}

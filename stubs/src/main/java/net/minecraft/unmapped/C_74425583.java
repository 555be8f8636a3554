/*
 * Stand-in for the game's living entity: the stack held in its main hand and its four armour
 * slots. No game logic.
 */
package net.minecraft.unmapped;

public class C_74425583 extends C_42232651 {

    private C_88708284 held;
    private final C_88708284[] armor = new C_88708284[4];

    public C_74425583(int id) {
        super(id);
    }

    /** The stack in the main hand, or null. */
    public C_88708284 m_36570294() {
        return held;
    }

    public void m_36570211(C_88708284 stack) {
        held = stack;
    }

    /** The stack in armour slot 0 to 3, or null. */
    public C_88708284 m_92071384(int slot) {
        return armor[slot];
    }

    public void m_92071309(int slot, C_88708284 stack) {
        armor[slot] = stack;
    }
}

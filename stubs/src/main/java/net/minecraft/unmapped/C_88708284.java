/*
 * Stand-in for the game's item stack: its item and its NBT compound (none until written). No game
 * logic.
 */
package net.minecraft.unmapped;

public class C_88708284 {

    private final C_27091536 item;
    private C_51093828 nbt;

    public C_88708284(C_27091536 item) {
        this.item = item;
    }

    /** The stack's item. */
    public C_27091536 m_17493026() {
        return item;
    }

    /** The stack's NBT compound, or null while none was written. */
    public C_51093828 m_60431891() {
        return nbt;
    }

    /** The stack's NBT compound, created when it has none. */
    public C_51093828 m_83620174() {
        if (nbt == null)
            nbt = new C_51093828();
        return nbt;
    }

    /** The game's per-tick call on a stack in an inventory. */
    public void m_83944997(C_64041439 world, C_42232651 entity, int slot, boolean selected) {
    }
}

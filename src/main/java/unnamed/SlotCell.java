/*
 * Cell with fixed coordinates, position and span, and a slot that stays at -1 until assignSlot
 * computes it.
 */
package unnamed;

public final class SlotCell {
    public final int first;
    public final int second;
    public final int position;
    public final int span;
    public int slot = -1;

    public SlotCell(int first, int second, int position, int span) {
        this.first = first;
        this.second = second;
        this.position = position;
        this.span = span;
    }

    public boolean isSlotValid() {
        return slot != -1 && position == ((slot % 3) * 3);
    }

    public void assignSlot() {
        // Integer division throughout: span 65 and position 7 give 2 * 3 = 6 plus 2, so the slot
        // is 8.
        int height = span / 30 * 3;
        slot = height + position / 3;
    }

    @Override
    public String toString() {
        return slot + "|" + span;
    }
}

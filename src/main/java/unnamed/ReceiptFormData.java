/*
 * index gives the item's place in the list, and item is the item itself.
 */
package unnamed;

/** The Ledvance receipt form, as its item list and item sheets tell it of an item to edit or delete, or of a change. */
public interface ReceiptFormData {
    void onItemAction(boolean isUpdate, boolean fromPlus, int index, LedItem item);

    void onItemChanged(boolean isInserted, boolean fromPlus, int index, LedItem item);
}

/*
 * onClose is the single callback a dialog calls when the user finishes.
 */
package unnamed;

/** A screen that a dialog closes when the user is done with it. */
public interface CloseListener {
    void onClose();
}

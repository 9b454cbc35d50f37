/*
 * Two callbacks, one for each source the picker sheet offers.
 */
package unnamed;

/** A receipt form that the document picker sheet asks to open the gallery or the file manager. */
public interface ReceiptActionListener {
    void onOpenGallery();

    void onOpenFileManager();
}

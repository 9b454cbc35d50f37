package unnamed;

public interface ActionCallback extends ReceiptActionListener
{
    void run();

    void finish();

    // the document picker sheet's two choices: the gallery runs the image picker, the file manager is finish()
    default void onOpenGallery() { run(); }

    default void onOpenFileManager() { finish(); }
}

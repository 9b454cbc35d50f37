package unnamed;

/**
 * The screen that owns a dialog, as DismissClickListener takes it; declares no members.
 */
public interface DialogOwner {
}

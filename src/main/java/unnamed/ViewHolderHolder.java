/*
 * Immutable wrapper around one view holder of any type arguments.
 */
package unnamed;

public final class ViewHolderHolder {

    public final BaseViewHolder<?, ?> holder;

    public ViewHolderHolder(final BaseViewHolder<?, ?>
                             viewHolder) {
        holder = viewHolder;
    }

}

/*
 * Passes each list from onItems to the held ListenerHolder's callback. That callback must be an
 * ItemCallback, or the cast fails.
 */
package unnamed;

import java.util.List;

public class ListenerAdapter implements ItemListener {
    public final ListenerHolder delegate;

    public ListenerAdapter(ListenerHolder serviceListener) {
        delegate = serviceListener;
    }

    @Override
    public void onItems(List<ImageItem> items) {
        ((ItemCallback) delegate.callback).deliver(items);
    }
}

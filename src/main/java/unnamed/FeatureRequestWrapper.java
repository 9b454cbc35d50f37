/*
 * FeatureRequest that also carries a Listener; the feature array, flag and count pass to the
 * superclass.
 */
package unnamed;

public final class FeatureRequestWrapper extends FeatureRequest {
    public final Listener listener;

    public FeatureRequestWrapper(final Listener listener, final Feature[] array, final boolean b, final int n) {
        super(array, b, n);
        this.listener = listener;
    }
}

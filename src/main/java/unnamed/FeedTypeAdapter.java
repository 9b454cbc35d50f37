/*
 * Singleton function that only casts its input to FeedItem. Null passes through, and other types
 * throw.
 */
package unnamed;

import androidx.arch.core.util.Function;

public final class FeedTypeAdapter implements Function {
    public static final FeedTypeAdapter INSTANCE = new FeedTypeAdapter();

    private FeedTypeAdapter() {
    }

    @Override
    public final Object apply(Object obj) {
        return (FeedItem) obj;
    }
}

package unnamed;

public final class FeedTypeAdapter implements Converter {
    public static final FeedTypeAdapter INSTANCE = new FeedTypeAdapter();

    private FeedTypeAdapter() {
    }

    @Override // unnamed.Converter
    public final Object convert(Object obj) {
        // Null passes through, and any other non-FeedItem throws ClassCastException.
        return (FeedItem) obj;
    }
}

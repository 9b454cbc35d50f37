package unnamed;

import java.util.Iterator;

/** Wraps each string from the source iterator in a {@link StringValue}. */
public final class WrappingIterator implements Iterator {
    public final Iterator iterator;

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        // The source must yield strings; any other element throws ClassCastException here.
        return new StringValue((String) this.iterator.next());
    }

    public WrappingIterator(Iterator it) {
        this.iterator = it;
    }
}

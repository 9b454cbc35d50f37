/*
 * A Range from start to end that also carries a fixed Source and a mutable position.
 */
package unnamed;

public final class IndexedRange extends Range {

    public final Source source;
    public int position;

    public IndexedRange(int start, int end, Source source) {
        super(start, end);
        this.source = source;
    }

}

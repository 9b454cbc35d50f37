/*
 * Both indexes are final, fixed when the range is built.
 */
package unnamed;

/** A start and end index. */
public class Range {
    public final int start;
    public final int end;

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }
}

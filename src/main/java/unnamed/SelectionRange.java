/*
 * Holds a picked range as two final ends, fixed once constructed; a null end marks that side as
 * still open.
 */
package unnamed;

/** A picked range; start or end is null while open. */
public class SelectionRange {
    public final Object start;
    public final Object end;

    public SelectionRange(Object start, Object end) {
        this.start = start;
        this.end = end;
    }
}

/*
 * One callback carrying the position of the last row that was bound.
 */
package unnamed;

/** Told when a list has bound its last row, so the next page can be loaded. */
public interface BottomReachedListener {
    void onBottomReached(int position);
}

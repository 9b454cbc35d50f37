/*
 * An immutable snapshot of one post's id, its clap and comment counts, and whether the current
 * user has clapped; changing any of them means building a new instance.
 */
package unnamed;

/** A post's claps and comments as the detail screen's summary row shows them. */
public final class FeedPostState {
    public final int id;
    public final int clapCount;
    public final int commentsCount;
    public final boolean hasClapped;

    public FeedPostState(int id, int clapCount, int commentsCount, boolean hasClapped) {
        this.id = id;
        this.clapCount = clapCount;
        this.commentsCount = commentsCount;
        this.hasClapped = hasClapped;
    }
}

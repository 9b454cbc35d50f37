/*
 * A tagged row model: the id string picks the row kind, and the screen reads only the fields that
 * kind uses, leaving the rest null or zero. Every field except id stays mutable.
 */
package unnamed;

import java.util.List;

/**
 * One row of a post's detail screen. id names the row's kind: feed_detail (the post), feed_claps_comments (the
 * claps and comments summary), feed_claps (who clapped), feed_label_comments (a label), feed_comments (one comment)
 * or no_comments_present. Each kind fills only the fields it shows.
 */
public final class FeedDetailItem {
    /**
     * id is the only final field, and it decides which of the other fields mean anything.
     */
    public final String id;
    public FeedItem feedItem;
    public FeedPostState emptyState;
    public List<Appreciator> claps;
    public CommentResponse commentResponse;
    public int labelText;

    /** unset tells which of the fields before it the caller left unset, a bit each (feedItem is bit 1); it is not kept. */
    public FeedDetailItem(String id, FeedItem feedItem, FeedPostState emptyState, List<Appreciator> claps,
                          CommentResponse commentResponse, int labelText, int unset) {
        this.id = id;
        this.feedItem = feedItem;
        this.emptyState = emptyState;
        this.claps = claps;
        this.commentResponse = commentResponse;
        this.labelText = labelText;
    }
}

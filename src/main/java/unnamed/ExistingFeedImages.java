/*
 * Immutable pair of a server image id and its relative url; FeedImagesAdapter puts the base URL in
 * front of the url.
 */
package unnamed;

/** An image a post already has on the server, while the post is being edited. */
public final class ExistingFeedImages {
    public final int id;
    public final String url;

    public ExistingFeedImages(int id, String url) {
        this.id = id;
        this.url = url;
    }
}

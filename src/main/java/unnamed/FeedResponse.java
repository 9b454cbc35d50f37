/*
 * Gson target for one feed page; count, next and results map to JSON keys of the same names.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One page of the news feed. */
public final class FeedResponse {
    @SerializedName("count")
    public int count;
    @SerializedName("next")
    public String next;
    @SerializedName("results")
    public List<FeedItem> results;
}

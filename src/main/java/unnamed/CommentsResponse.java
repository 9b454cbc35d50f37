/*
 * Gson maps a paged reply into the total, the next page's address and this page's comments.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One page of a post's comments. */
public final class CommentsResponse {
    @SerializedName("count")
    public int count;
    @SerializedName("next")
    public String next;
    @SerializedName("results")
    public List<CommentResponse> results;
}

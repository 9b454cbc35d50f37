/*
 * Gson maps a comment's id, text, creation time, author, like state and like count. The count
 * field is a boxed Integer, so it stays null when a reply carries no count.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/** One comment on a post, with its author and likes. */
public final class CommentResponse {
    @SerializedName("id")
    public int id;
    @SerializedName("content")
    public String content;
    @SerializedName("created_on")
    public String created_on;
    @SerializedName("commented_by_user_info")
    public UserInfo commentedByUserInfo;
    @SerializedName("has_liked")
    public boolean hasLiked;
    @SerializedName("liked_count")
    public int likeCount;
    /** The post's comments, this one included (sent with a new comment). */
    @SerializedName("count")
    public Integer count;
}

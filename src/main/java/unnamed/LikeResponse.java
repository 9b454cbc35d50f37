package unnamed;

import com.google.gson.annotations.SerializedName;

/** A comment's likes after the user liked it or took the like back. */
public final class LikeResponse {
    @SerializedName("liked")
    public boolean liked;
    @SerializedName("liked_count")
    public int likedCount;
}

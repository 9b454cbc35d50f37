/*
 * Gson fills each field from the key in its SerializedName; a missing key leaves false, zero or
 * null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/** A comment's likes after the user liked it or took the like back, with the server's message. */
public final class LikeResponse {
    @SerializedName("liked")
    public boolean liked;
    @SerializedName("count")
    public int count;
    @SerializedName("message")
    public String message;
}

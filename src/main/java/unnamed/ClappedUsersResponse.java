/*
 * Gson maps a paged reply into count, the next page's address and this page's clapped users.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One page of the users who clapped for a post. */
public final class ClappedUsersResponse {
    @SerializedName("count")
    public int count;
    @SerializedName("next")
    public String next;
    @SerializedName("results")
    public List<ClappedUser> results;
}

/*
 * Gson model of one page: the total count, the next page's address and this page's nominations.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A page of nominations with their total count. */
public final class CategoryListResponse {
    @SerializedName("count")
    public int count;
    @SerializedName("next")
    public String next;
    @SerializedName("results")
    public List<Nomination> results;
}

/*
 * Gson fills each field from the JSON key named in its annotation; a key missing from the JSON
 * leaves count at 0 and the other fields null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A page of colleagues, with the total count and the next page's address. */
public final class TeamMemberPage {
    @SerializedName("count")
    public int count;
    @SerializedName("next")
    public String next;
    @SerializedName("results")
    public List<EmployeeItem> results;
}

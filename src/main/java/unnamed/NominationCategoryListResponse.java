/*
 * results is null, not empty, when its key is missing; count is read from its own key, apart from
 * the list.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The nomination categories. */
public final class NominationCategoryListResponse {
    @SerializedName("count")
    public int count;
    @SerializedName("results")
    public List<NominationCategory> results;
}

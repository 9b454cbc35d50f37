/*
 * Gson model for a paged list response: a total count, next and previous links as untyped values,
 * and results of items with names, icons, description, pk and slug.
 */
package unnamed;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class PaginatedResponse {
    @SerializedName("count")
    public Integer count;
    @SerializedName("next")
    public Object next;
    @SerializedName("previous")
    public Object previous;
    @SerializedName("results")
    public List<PaginatedResult> results = null;


    public class PaginatedResult {
        @SerializedName("description")
        public String description;
        @SerializedName("disabled_icon")
        public String disabledIcon;
        @SerializedName("icon")
        public String icon;
        @SerializedName("name")
        public String name;
        @SerializedName("pk")
        public Integer pk;
        @SerializedName("slug")
        public String slug;

    }

}

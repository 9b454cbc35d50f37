/*
 * Gson model for a named, slugged group that holds a list of departments, each with its own pk,
 * name and slug.
 */
package unnamed;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class DepartmentListModel {

    @SerializedName("name")
    public String name;
    @SerializedName("slug")
    public String slug;
    /**
     * Stays null when the JSON lacks this key.
     */
    @SerializedName("departments")
    public List<DepartmentListModel.Department> departments = null;

    public class Department {

        @SerializedName("pk")
        public Integer pk;
        @SerializedName("name")
        public String name;
        @SerializedName("slug")
        public String slug;

    }
}

/*
 * Gson target for one employee record; each field takes the JSON key named in its SerializedName
 * annotation.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/** A colleague who can be picked: name, department and picture. */
public final class EmployeeItem {
    @SerializedName("pk")
    public int pk;
    @SerializedName("full_name")
    public String full_name;
    @SerializedName("department_name")
    public String department_name;
    @SerializedName("thumbnail_image")
    public String thumbnail_image;
}

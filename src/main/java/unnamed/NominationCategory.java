/*
 * Gson fills the fields from the named keys; is_self is primitive, so a missing key means false,
 * and end_date is kept as the raw string.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/** A nomination category: its icon, name and end date, and whether one nominates oneself in it. */
public final class NominationCategory {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("img")
    public String img;
    @SerializedName("is_self")
    public boolean is_self;
    @SerializedName("end_date")
    public String end_date;
}

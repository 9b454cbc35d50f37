/*
 * Gson fills pk and name from the keys of the same names; missing keys leave 0 and null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/** A Trend Setter user type (the claimant's role), as the server lists them. */
public final class TrendUserTypeModel {
    @SerializedName("pk")
    public int pk;
    @SerializedName("name")
    public String name;
}

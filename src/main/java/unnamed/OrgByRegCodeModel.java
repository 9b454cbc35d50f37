/*
 * Gson fills these fields by their serialized names, and a response without a results key leaves
 * the list null. Each Organization carries one match's pk, name and slug exactly as the server
 * sends them.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The organisations whose registration code matches, as a page of results. */
public final class OrgByRegCodeModel {

    @SerializedName(value = "results")
    public java.util.ArrayList<OrgByRegCodeModel.Organization> results;

    public static final class Organization {

        @SerializedName(value = "pk")
        public int pk;
        @SerializedName(value = "name")
        public String name;
        @SerializedName(value = "slug")
        public String slug;
    }
}

/*
 * Gson fills each row from the server's keys: the user's key, first and last name, and profile
 * picture path.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/** One row of the list of users who clapped for a post. */
public final class ClappedUser {
    @SerializedName("pk")
    public int pk;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("profile_img")
    public String profileImg;
}

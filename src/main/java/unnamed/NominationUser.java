/*
 * The Java field names differ from the snake_case keys, so the SerializedName annotations carry
 * the mapping.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A user who can be nominated: name, email and picture.
 */
public final class NominationUser {
    @SerializedName("full_name")
    public String fullName;
    @SerializedName("email")
    public String email;
    @SerializedName("profile_img")
    public String profileImg;
}

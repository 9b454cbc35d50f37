/*
 * Gson model for a list of likes. Each entry under liked_by holds a user's department, first and
 * last name, and profile picture URL.
 */
package unnamed;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class LikesResponse {

    @SerializedName("liked_by")
    public List<LikedByUser> likedBy = null;

    public class LikedByUser {
        @SerializedName("department_name")
        public String departmentName;
        @SerializedName("first_name")
        public String firstName;
        @SerializedName("last_name")
        public String lastName;
        @SerializedName("profile_pic_url")
        public String profilePicUrl;
    }
}

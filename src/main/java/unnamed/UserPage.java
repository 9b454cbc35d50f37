/*
 * Gson-mapped page of users: a count, next and previous values of any JSON type, and a list of
 * UserResult entries. Each entry holds email, names, ids, a profile picture URL and an
 * AppreciationRatio whose given and received values are kept as strings.
 */
package unnamed;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class UserPage {
    /**
     * Boxed Integer, so an absent count stays null; the same holds for organizationPk and pk.
     */
    @SerializedName("count")
    public Integer count;
    @SerializedName("next")
    public Object next;
    @SerializedName("previous")
    public Object previous;
    @SerializedName("results")
    public List<UserResult> results;

    public final class UserResult {
        @SerializedName("appreciation_ratio")
        public AppreciationRatio appreciationRatio;
        @SerializedName("email")
        public String email;
        @SerializedName("employee_id")
        public String employeeId;
        @SerializedName("first_name")
        public String firstName;
        @SerializedName("last_name")
        public String lastName;
        @SerializedName("organization_pk")
        public Integer organizationPk;
        @SerializedName("pk")
        public Integer pk;
        @SerializedName("profile_pic_url")
        public String profilePicUrl;

        /**
         * Both values arrive as strings and are not converted to numbers here.
         */
        public final class AppreciationRatio {
            @SerializedName("given")
            public String given;
            @SerializedName("received")
            public String received;
        }
    }
}

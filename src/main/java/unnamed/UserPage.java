package unnamed;

import java.util.List;

/**
 * Fields are boxed, so values missing from the JSON stay null.
 */
public final class UserPage {
    @JsonName("count")
    public Integer count;
    @JsonName("next")
    public Object next;
    @JsonName("previous")
    public Object previous;
    @JsonName("results")
    public List<UserResult> results;

    /**
     * UserResult and AppreciationRatio are inner classes, so each instance holds a reference to
     * its enclosing instance.
     */
    public final class UserResult {
        @JsonName("appreciation_ratio")
        public AppreciationRatio appreciationRatio;
        @JsonName("email")
        public String email;
        @JsonName("employee_id")
        public String employeeId;
        @JsonName("first_name")
        public String firstName;
        @JsonName("last_name")
        public String lastName;
        @JsonName("organization_pk")
        public Integer organizationPk;
        @JsonName("pk")
        public Integer pk;
        @JsonName("profile_pic_url")
        public String profilePicUrl;

        public final class AppreciationRatio {
            /**
             * The ratios are kept as strings, exactly as received.
             */
            @JsonName("given")
            public String given;
            @JsonName("received")
            public String received;
        }
    }
}

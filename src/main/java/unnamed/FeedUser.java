/*
 * Holds one user record that Gson maps from JSON by the SerializedName keys, with value equality
 * over all six fields so that equal records also hash alike; toString labels its output
 * FeedUserModelItem.
 */
package unnamed;

import java.util.List;
import java.util.Objects;
import com.google.gson.annotations.SerializedName;

public final class FeedUser {
    @SerializedName("departments")
    public List<Department> departments;
    @SerializedName("email")
    public String email;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("pk")
    public int pk;
    @SerializedName("profile_img")
    public String profilePicUrl;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FeedUser)) {
            return false;
        }
        FeedUser other = (FeedUser) o;
        // The int pk is compared first as the cheapest check; the other fields go through
        // Objects.equals, so two nulls count as equal, and departments relies on the list's own
        // element-by-element equality.
        return pk == other.pk
                && Objects.equals(firstName, other.firstName)
                && Objects.equals(lastName, other.lastName)
                && Objects.equals(profilePicUrl, other.profilePicUrl)
                && Objects.equals(departments, other.departments)
                && Objects.equals(email, other.email);
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals, multiplying by 31 after each and adding email last with
        // no final multiply; overflow just wraps. With pk=2 and every other field null: 62, 1922,
        // 59582, 1847042, 57258302.
        int result = pk * 31;
        result = (result + Objects.hashCode(firstName)) * 31;
        result = (result + Objects.hashCode(lastName)) * 31;
        result = (result + Objects.hashCode(profilePicUrl)) * 31;
        result = (result + Objects.hashCode(departments)) * 31;
        return Objects.hashCode(email) + result;
    }

    @Override
    public String toString() {
        return new StringBuilder("FeedUserModelItem(pk=").append(pk).append(", firstName=").append(firstName)
                .append(", lastName=").append(lastName).append(", profilePicUrl=").append(profilePicUrl)
                .append(", departments=").append(departments).append(", email=").append(email)
                .append(')').toString();
    }
}

/*
 * Holds one page of nomination users as Gson reads it from JSON: a total count, next and previous
 * values, and the users on this page. equals compares all four fields null-safely, so two pages
 * match only when their results lists hold equal users in the same order.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class NominationUserPage {

    @SerializedName("count")
    public int count;

    @SerializedName("next")
    public String next;

    @SerializedName("previous")
    public String previous;

    @SerializedName("results")
    public ArrayList<NominationUser> results;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NominationUserPage)) {
            return false;
        }
        NominationUserPage nominationUserPage = (NominationUserPage) obj;
        if (count != nominationUserPage.count) {
            return false;
        }
        if (!Intrinsics.areEqual(next, nominationUserPage.next)) {
            return false;
        }
        if (!Intrinsics.areEqual(previous, nominationUserPage.previous)) {
            return false;
        }
        if (!Intrinsics.areEqual(results, nominationUserPage.results)) {
            return false;
        }
        return true;
    }
    @Override
    public int hashCode() {
        // Folds next and then previous into count*31 through StringUtils.hashString and adds the
        // list hash. It reads the same fields that equals compares.
        return this.results.hashCode() + StringUtils.hashString(this.previous, StringUtils.hashString(this.next, count * 31, 31), 31);
    }
    @Override
    public String toString() {
        return "NominationUsers(count=" + this.count + ", next=" + this.next + ", previous=" + this.previous + ", results=" + this.results + ')';
    }
}

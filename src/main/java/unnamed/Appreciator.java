/*
 * Wraps one user's info as a clapper so lists of clappers can be compared and sent in a Parcel;
 * equality, hash and parceling all go through the single userInfo.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/** A user who clapped for a post. Two are equal when they are the same user. */
public final class Appreciator implements Parcelable {
    @SerializedName("user_info")
    public final UserInfo userInfo;

    public Appreciator(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static final Creator<Appreciator> CREATOR = new Creator<Appreciator>() {
        @Override
        public Appreciator createFromParcel(Parcel in) {
            // Reads exactly what writeToParcel wrote, because both hand the whole record to
            // UserInfo's own parcel format.
            return new Appreciator(UserInfo.CREATOR.createFromParcel(in));
        }

        @Override
        public Appreciator[] newArray(int size) {
            return new Appreciator[size];
        }
    };

    @Override
    public boolean equals(Object other) {
        // Two wrappers whose userInfo is null count as equal, which matches hashCode giving 0 for
        // null.
        return other instanceof Appreciator && Objects.equals(userInfo, ((Appreciator) other).userInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(userInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        userInfo.writeToParcel(dest, flags);
    }
}

/*
 * Holds a user's departments, email, first name, last name and profile image string, with Gson
 * annotations naming each field's JSON key, and passes instances between Android components as a
 * Parcelable. writeToParcel writes the department count, each department, then the four strings.
 * The nested creator reads them back in that same order, so the two methods must change together.
 * Equality, hashing and the text form all cover the same five fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class UserInfo implements Parcelable {
    /**
     * Android finds this static field by its name to rebuild instances from a parcel; the static
     * block sets it once when the class loads.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR;

    @SerializedName("departments")
    public final List<Department> departments;

    @SerializedName("email")
    public final String email;

    @SerializedName("first_name")
    public final String firstName;

    @SerializedName("last_name")
    public final String lastName;

    @SerializedName("profile_img")
    public final String profileImg;

    private static final class UserInfoCreator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public UserInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The leading int is the department count and also sizes the list; a negative count
            // makes the ArrayList constructor throw.
            int readInt = parcel.readInt();
            ArrayList arrayList = new ArrayList(readInt);
            int i = 0;
            // The loop ends when the index reaches the count, so a count of zero reads no
            // departments.
            while (i != readInt) {
                // reads one department into the list and returns the next index
                i = StringUtils.readInto(Department.CREATOR, parcel, arrayList, i, 1);
            }
            // Java evaluates arguments left to right, so the strings are read as email, first
            // name, last name, then profile image, matching writeToParcel; a null string fails the
            // constructor's checks.
            return new UserInfo(arrayList, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public UserInfo[] newArray(int i) {
            return new UserInfo[i];
        }
    }

    public UserInfo(List<Department> departments,
            String email,
            String firstName,
            String lastName,
            String profileImg) {
        // Each field is rejected if null, which lets hashCode call profileImg.hashCode() without a
        // guard.
        Intrinsics.checkNotNullParameter(departments, "departments");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        Intrinsics.checkNotNullParameter(profileImg, "profileImg");
        this.departments = departments;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.profileImg = profileImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also returns false for null; the fields are then compared in declaration
        // order, stopping at the first mismatch.
        if (!(other instanceof UserInfo)) {
            return false;
        }
        UserInfo info = (UserInfo) other;
        if (!Intrinsics.areEqual(this.departments, info.departments)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.email, info.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firstName, info.firstName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastName, info.lastName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.profileImg, info.profileImg)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds in departments, email, first name and last name, passing 31 to each step, then
        // adds the profile image hash.
        return this.profileImg.hashCode() + StringUtils.hashString(this.lastName, StringUtils.hashString(this.firstName, StringUtils.hashString(this.email, this.departments.hashCode() * 31, 31), 31), 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils.newBuilder("UserInfo(departments=");
        sb.append(this.departments);
        sb.append(", email=");
        sb.append(this.email);
        sb.append(", firstName=");
        sb.append(this.firstName);
        sb.append(", lastName=");
        sb.append(this.lastName);
        sb.append(", profileImg=");
        return StringUtils.finish(sb, this.profileImg, ')');
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        List<Department> list = this.departments;
        // The count goes first so the creator knows how many departments follow.
        out.writeInt(list.size());
        Iterator<Department> it = list.iterator();
        while (it.hasNext()) {
            it.next().writeToParcel(out, flags);
        }
        out.writeString(this.email);
        out.writeString(this.firstName);
        out.writeString(this.lastName);
        out.writeString(this.profileImg);
    }

    static {
        CREATOR = new UserInfoCreator();
    }
}

/*
 * Gson fills pk and name, and Parcelable lets a department travel between screens as a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** A department a feed author belongs to. */
public final class Department implements Parcelable {
    @SerializedName("pk")
    public final int pk;
    @SerializedName("name")
    public final String name;

    public Department(int pk, String name) {
        this.pk = pk;
        this.name = name;
    }

    public static final Creator<Department> CREATOR = new Creator<Department>() {
        @Override
        public Department createFromParcel(Parcel in) {
            // Reads pk and then name, in the same order writeToParcel writes them; changing one
            // order without the other mixes the fields up.
            return new Department(in.readInt(), in.readString());
        }

        @Override
        public Department[] newArray(int size) {
            return new Department[size];
        }
    };

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pk);
        dest.writeString(name);
    }
}

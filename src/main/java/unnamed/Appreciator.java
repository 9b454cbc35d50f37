package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** A user who clapped for a post. */
public final class Appreciator implements Parcelable {
    @SerializedName("pk")
    public final int pk;
    @SerializedName("first_name")
    public final String firstName;
    @SerializedName("last_name")
    public final String lastName;
    @SerializedName("profile_img")
    public final String profileImg;

    public Appreciator(int pk, String firstName, String lastName, String profileImg) {
        this.pk = pk;
        this.firstName = firstName;
        this.lastName = lastName;
        this.profileImg = profileImg;
    }

    public static final Creator<Appreciator> CREATOR = new Creator<Appreciator>() {
        @Override
        public Appreciator createFromParcel(Parcel in) {
            return new Appreciator(in.readInt(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public Appreciator[] newArray(int size) {
            return new Appreciator[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pk);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(profileImg);
    }
}

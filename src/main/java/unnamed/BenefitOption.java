/*
 * Immutable value with an id, a name and a display name, filled by Gson through the serialized
 * field names and passed between Android components as a Parcelable. The constructor rejects null
 * strings. writeToParcel writes id, name and displayName in that order, and CREATOR reads them
 * back in the same order, so the two must be changed together. equals and hashCode both use all
 * three fields, so equal options hash alike.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class BenefitOption implements Parcelable {
    public static final Parcelable.Creator<BenefitOption> CREATOR;
    @SerializedName("id")
    public final int id;
    @SerializedName("name")
    public final String name;
    @SerializedName("display_name")
    public final String displayName;

    public BenefitOption(int id, String name, String displayName) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        this.id = id;
        this.name = name;
        this.displayName = displayName;
    }

    @Override
    public int describeContents() {
        // Only plain values are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.id);
        out.writeString(this.name);
        out.writeString(this.displayName);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BenefitOption)) {
            return false;
        } else {
            BenefitOption that = (BenefitOption)other;
            if (this.id != that.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, that.name)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.displayName, that.displayName);
            }
        }
    }

    @Override
    public int hashCode() {
        // Starts from id times 31 and folds in name through StringUtils.hashString. The
        // displayName hash is then added, so all three fields affect the result.
        int result = this.id * 31;
        result = StringUtils.hashString(this.name, result, 31);
        return this.displayName.hashCode() + result;
    }

    @Override
    public String toString() {
        // Builds text of the form BenefitToSelectUMW(id=..., name=..., displayName=...). finish
        // receives the display name and the closing parenthesis.
        return StringUtils.finish(StringUtils.newBuilder("BenefitToSelectUMW(id=").append(this.id).append(", name=").append(this.name).append(", displayName="), this.displayName, ')');
    }

    static {
        final class BenefitOptionCreator implements Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads int, string, string in exactly the order writeToParcel wrote them;
                // reordering either side would swap name and displayName.
                return new BenefitOption(parcel.readInt(), parcel.readString(), parcel.readString());
            }

            @Override
            public Object[] newArray(int size) {
                // Gives the Parcelable framework a typed array of the requested size, with every
                // element null.
                return new BenefitOption[size];
            }
        }

        CREATOR = new BenefitOptionCreator();
    }
}

/*
 * An immutable, Parcelable value of a selectable benefit: an integer id plus non-null name and
 * display name, mapped by Gson from the JSON keys id, name and display_name. Equality covers all
 * three fields. writeToParcel and the creator must keep the same field order: int, then the two
 * strings.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class BenefitToSelectPru implements Parcelable {
    @SerializedName("id")
    public final int id;
    @SerializedName("name")
    public final String name;
    @SerializedName("display_name")
    public final String displayName;

    /**
     * The Kotlin intrinsic checks throw at once if name or displayName is null, so every
     * constructed instance holds two non-null strings.
     */
    public BenefitToSelectPru(int id, String name, String displayName) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        this.id = id;
        this.name = name;
        this.displayName = displayName;
    }

    /**
     * Returns 0 because the parcel carries no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two instances are equal only when id, name and displayName all match. An object of another
     * class never matches, even with the same values.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BenefitToSelectPru)) {
            return false;
        }
        BenefitToSelectPru benefitToSelectPru = (BenefitToSelectPru) obj;
        if (this.id != benefitToSelectPru.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, benefitToSelectPru.name)) {
            return false;
        }
        
        if (!Intrinsics.areEqual(this.displayName, benefitToSelectPru.displayName)) {
            return false;
        }
        return true;
    }

    /**
     * Seeds the hash with id * 31 and passes it into the name hash, then adds the displayName
     * hash. For example, id 2 gives a seed of 62.
     */
    public int hashCode() {
        int i = this.id * 31;
        int nameHash = StringUtils.hashString(this.name, i, 31);
        return this.displayName.hashCode() + nameHash;
    }

    public String toString() {
        StringBuilder builder = StringUtils.newBuilder("BenefitToSelectPru(id=");
        builder.append(this.id);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", displayName=");
        return StringUtils.finish(builder, this.displayName, ')');
    }

    /**
     * Writes id, name, displayName in that order. createFromParcel reads them back in exactly this
     * sequence, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.id);
        out.writeString(this.name);
        out.writeString(this.displayName);
    }

    public static final Parcelable.Creator<BenefitToSelectPru> CREATOR = new ParcelCreator();

    private static class ParcelCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A null string read from the parcel fails the constructor's non-null check instead of
            // producing an instance.
            return new BenefitToSelectPru(parcel.readInt(), parcel.readString(), parcel.readString());
        }

        @Override
        public Object[] newArray(int i) {
            return new BenefitToSelectPru[i];
        }
    }
}

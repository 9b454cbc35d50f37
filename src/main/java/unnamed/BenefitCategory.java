/*
 * Holds a numeric id and a non-null name, read from JSON by Gson through the serialized names and
 * passed between Android components as a Parcelable. Equality and hashing use both fields, and the
 * nested creator rebuilds an instance by reading the parcel in the same order writeToParcel wrote
 * it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class BenefitCategory implements Parcelable {
    public static final Parcelable.Creator<BenefitCategory> CREATOR = new BenefitCategoryCreator();
    @SerializedName("id")
    public final int id;
    @SerializedName("name")
    public final String name;

    public BenefitCategory(int id, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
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
        if (!(other instanceof BenefitCategory)) {
            return false;
        }
        BenefitCategory other2 = (BenefitCategory) other;
        if (this.id != other2.id) {
            return false;
        }
        if (Intrinsics.areEqual(this.name, other2.name)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Both fields feed the hash, so equal instances hash alike; for id 2 the result is
        // name.hashCode() + 62.
        return this.name.hashCode() + (this.id * 31);
    }

    @Override
    public String toString() {
        StringBuilder D = StringUtils.newBuilder("BenefitCategoryNewPru(id=");
        D.append(this.id);
        D.append(", name=");
        return StringUtils.finish(D, this.name, ')');
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The int must be written before the string, since the creator reads them back in this
        // order.
        out.writeInt(this.id);
        out.writeString(this.name);
    }

    public static final class BenefitCategoryCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A null string read here fails the constructor's non-null check.
            return new BenefitCategory(parcel.readInt(), parcel.readString());
        }

        @Override
        public Object[] newArray(int size) {
            return new BenefitCategory[size];
        }
    }
}

/*
 * A mutable product line that travels through a Parcel in a fixed order: pk, brandCategory, the
 * three strings, amount, then units. The private Parcel constructor reads them back in that same
 * order, so adding a field means changing both sides alike.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** One product line of a Ledvance receipt: category, brand, model, units and amount; pk is the line's id on the server. */
public final class LedItem implements Parcelable {
    /**
     * Starts at -1. ItemDetailsBottomSheet never sets it, so lines created there keep -1.
     */
    public int pk = -1;
    public int brandCategory;
    public String brandCategoryName;
    public String brand;
    public String brandModel;
    public Double amount;
    public int units;

    public LedItem() {
    }

    private LedItem(Parcel in) {
        pk = in.readInt();
        brandCategory = in.readInt();
        brandCategoryName = in.readString();
        brand = in.readString();
        brandModel = in.readString();
        // Paired with writeValue, so a null amount survives the trip, which writeDouble could not
        // carry.
        amount = (Double) in.readValue(Double.class.getClassLoader());
        units = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(pk);
        out.writeInt(brandCategory);
        out.writeString(brandCategoryName);
        out.writeString(brand);
        out.writeString(brandModel);
        out.writeValue(amount);
        out.writeInt(units);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LedItem> CREATOR = new Creator<LedItem>() {
        @Override
        public LedItem createFromParcel(Parcel in) {
            return new LedItem(in);
        }

        @Override
        public LedItem[] newArray(int size) {
            return new LedItem[size];
        }
    };
}

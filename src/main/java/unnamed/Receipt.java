/*
 * Receipt record that Gson maps from JSON and that can be passed through Android Parcels.
 * writeToParcel and CREATOR must agree field by field in one fixed order: each nullable Integer or
 * Float is written as a presence int (0 for null, or 1 followed by the value), and each string is
 * written directly. equals and hashCode cover all sixteen fields, and the no-argument constructor
 * fills every field with a non-null default.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;
import com.google.gson.annotations.SerializedName;

public final class Receipt implements Parcelable {
    public static final Parcelable.Creator<Receipt> CREATOR = new Parcelable.Creator<Receipt>() {
        @Override
        public Receipt createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so these reads follow the exact order of
            // writeToParcel; each ternary reads the presence flag first and reads the value only
            // when the flag is non-zero. Adding, removing or reordering a field must change both
            // methods together, or every later field is read from the wrong position.
            return new Receipt(
                    parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),

                    parcel.readString(),
                    parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readString(),
                    parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat()),
                    parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                    parcel.readString(),
                    parcel.readString());
        }

        @Override
        public Receipt[] newArray(int size) {
            // Required by Parcelable.Creator to build typed arrays; the slots start out null.
            return new Receipt[size];
        }
    };

    /**
     * The numeric fields are boxed, so they can hold null (for example from an explicit JSON
     * null), which is why the parcel code writes a presence flag for each of them.
     */
    @SerializedName("pk")
    public Integer pk;
    @SerializedName("img")
    public String img;
    @SerializedName("display")
    public String display;
    @SerializedName("thumbnail")
    public String thumbnail;

    @SerializedName("user_name")
    public String userName;
    @SerializedName("status")
    public Integer status;
    @SerializedName("updated")
    public String updated;
    @SerializedName("receipt_number")
    public String receiptNumber;
    @SerializedName("brand")
    public String brand;
    @SerializedName("brand_model")
    public String brandModel;
    @SerializedName("brand_category")
    public Integer brandCategory;
    @SerializedName("brand_category_name")
    public String brandCategoryName;
    @SerializedName("amount")
    public Float amount;
    @SerializedName("units")
    public Integer units;
    @SerializedName("date_of_receipt")
    public String dateOfReceipt;
    @SerializedName("remarks")
    public String remarks;

    public Receipt(Integer pk, String img, String display, String thumbnail, String userName, Integer status,
                   String updated, String receiptNumber, String brand, String brandModel, Integer brandCategory,
                   String brandCategoryName, Float amount, Integer units, String dateOfReceipt, String remarks) {
        this.pk = pk;
        this.img = img;
        this.display = display;
        this.thumbnail = thumbnail;
        this.userName = userName;
        this.status = status;
        this.updated = updated;
        this.receiptNumber = receiptNumber;
        this.brand = brand;
        this.brandModel = brandModel;
        this.brandCategory = brandCategory;
        this.brandCategoryName = brandCategoryName;
        this.amount = amount;
        this.units = units;
        this.dateOfReceipt = dateOfReceipt;
        this.remarks = remarks;
    }

    public Receipt() {
        // Defaults are empty strings, 0 for pk, units and amount, and -1 for status and
        // brandCategory, so no field starts out null.
        this(0, "", "", "", "", -1, "", "", "", "", -1, "", 0.0F, 0, "", "");
    }

    @Override
    public int describeContents() {
        // Only ints, floats and strings are written and no file descriptors, so the contents mask
        // is 0.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Receipt)) {
            return false;
        }
        Receipt other = (Receipt) o;
        // Objects.equals treats two nulls as equal; amount goes through Float.equals, which
        // compares bit patterns, so 0.0 and -0.0 differ while NaN equals NaN.
        return Objects.equals(pk, other.pk)
                && Objects.equals(img, other.img)
                && Objects.equals(display, other.display)
                && Objects.equals(thumbnail, other.thumbnail)
                && Objects.equals(userName, other.userName)
                && Objects.equals(status, other.status)
                && Objects.equals(updated, other.updated)
                && Objects.equals(receiptNumber, other.receiptNumber)
                && Objects.equals(brand, other.brand)
                && Objects.equals(brandModel, other.brandModel)
                && Objects.equals(brandCategory, other.brandCategory)
                && Objects.equals(brandCategoryName, other.brandCategoryName)
                && Objects.equals(amount, other.amount)
                && Objects.equals(units, other.units)
                && Objects.equals(dateOfReceipt, other.dateOfReceipt)
                && Objects.equals(remarks, other.remarks);
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold over the same sixteen fields as equals, with null counting as 0;
        // for example pk=1 and img="a" give 1*31+97 = 128 after two steps, and that is then
        // multiplied by 31 fourteen more times, wrapping on overflow.
        int result = pk == null ? 0 : pk.hashCode();
        result = result * 31 + Objects.hashCode(img);
        result = result * 31 + Objects.hashCode(display);
        result = result * 31 + Objects.hashCode(thumbnail);
        result = result * 31 + Objects.hashCode(userName);
        result = result * 31 + Objects.hashCode(status);
        result = result * 31 + Objects.hashCode(updated);
        result = result * 31 + Objects.hashCode(receiptNumber);
        result = result * 31 + Objects.hashCode(brand);
        result = result * 31 + Objects.hashCode(brandModel);
        result = result * 31 + Objects.hashCode(brandCategory);
        result = result * 31 + Objects.hashCode(brandCategoryName);
        result = result * 31 + Objects.hashCode(amount);
        result = result * 31 + Objects.hashCode(units);
        result = result * 31 + Objects.hashCode(dateOfReceipt);
        result = result * 31 + Objects.hashCode(remarks);
        return result;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order; a null field appears as the text null.
        return new StringBuilder("Receipts(pk=").append(pk).append(", img=").append(img)
                .append(", display=").append(display).append(", thumbnail=").append(thumbnail)
                .append(", userName=").append(userName).append(", status=").append(status)
                .append(", updated=").append(updated).append(", receiptNumber=").append(receiptNumber)
                .append(", brand=").append(brand).append(", brandModel=").append(brandModel)
                .append(", brandCategory=").append(brandCategory)
                .append(", brandCategoryName=").append(brandCategoryName).append(", amount=").append(amount)
                .append(", units=").append(units).append(", dateOfReceipt=").append(dateOfReceipt)
                .append(", remarks=").append(remarks).append(')').toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Presence flag: 0 means null and nothing follows, while 1 means the int value follows;
        // createFromParcel mirrors this with its readInt() == 0 test.
        if (pk == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(pk);
        }

        // Strings need no flag because writeString encodes null itself and readString returns it
        // as null.
        out.writeString(img);
        out.writeString(display);
        out.writeString(thumbnail);

        out.writeString(userName);
        if (status == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(status);
        }
        out.writeString(updated);
        out.writeString(receiptNumber);
        out.writeString(brand);
        out.writeString(brandModel);
        if (brandCategory == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(brandCategory);
        }

        out.writeString(brandCategoryName);

        // amount is the only float, so after its flag it uses writeFloat, and the creator must
        // call readFloat at the same position.
        if (amount == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeFloat(amount);
        }

        if (units == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(units);
        }
        out.writeString(dateOfReceipt);
        out.writeString(remarks);
    }
}

/*
 * Gson model of a claim's benefit plan that can also travel in a Parcel. The parcel form writes
 * the plan fields in a fixed order, then a presence flag, then the category's id and name when
 * there is a category.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** The benefit plan a Pru claim is made under, with its category. */
public final class BenefitType implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("plan_name")
    public String planName;
    @SerializedName("plan_amount")
    public double planAmount;
    @SerializedName("benefit_category_new")
    public PruAllReceiptResponse.Result.BenefitType.BenefitCategoryNew benefitCategoryNew;

    /**
     * Lets Gson build the object before filling the fields by their serialized names.
     */
    public BenefitType() {
    }

    private BenefitType(Parcel in) {
        id = in.readInt();
        planName = in.readString();
        planAmount = in.readDouble();
        // Must mirror writeToParcel field by field; a null category is written as 0 and read back
        // as null, so no id or name is read for it.
        if (in.readInt() == 1) {
            benefitCategoryNew = new PruAllReceiptResponse.Result.BenefitType.BenefitCategoryNew();
            benefitCategoryNew.id = in.readInt();
            benefitCategoryNew.name = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(planName);
        out.writeDouble(planAmount);
        out.writeInt(benefitCategoryNew == null ? 0 : 1);
        if (benefitCategoryNew != null) {
            out.writeInt(benefitCategoryNew.id);
            out.writeString(benefitCategoryNew.name);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BenefitType> CREATOR = new Creator<BenefitType>() {
        @Override
        public BenefitType createFromParcel(Parcel in) {
            return new BenefitType(in);
        }

        @Override
        public BenefitType[] newArray(int size) {
            return new BenefitType[size];
        }
    };
}

/*
 * Immutable benefit plan record that Gson maps from JSON and that can pass between Android
 * components as a Parcelable. Equality and hashing draw on all fourteen fields. The Parcel layout
 * written by writeToParcel is exactly the order BenefitTypeCreator reads back, with a nested
 * BenefitOption in the middle.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class BenefitType2 implements Parcelable {
    /**
     * Rebuilds instances from a Parcel; Android looks up this static field by name when
     * unparcelling.
     */
    public static final Parcelable.Creator<BenefitType2> CREATOR = new BenefitTypeCreator();
    @SerializedName("id")
    public final int id;
    @SerializedName("points_needed")
    public final int pointsNeeded;
    @SerializedName("plan_name")
    public final String planName;
    @SerializedName("plan_amount")
    public final double planAmount;
    @SerializedName("available_plan_amount")
    public final double available_plan_amount;
    @SerializedName("sequence")
    public final int sequence;
    @SerializedName("initial_value")
    public final int initialValue;
    @SerializedName("benefit_grade")
    public final int benefitGrade;
    /**
     * Non-null, enforced by the constructor, and written inline into the Parcel through its own
     * writeToParcel.
     */
    @SerializedName("benefit_to_select")
    public final BenefitOption benefitToSelect;
    @SerializedName("benefit_category")
    public final String benefitCategory;
    @SerializedName("benefit_category_new")
    public final String benefitCategoryNew;
    @SerializedName("is_points_deductable")
    public final boolean isPointsDeductable;
    @SerializedName("is_base_plan")
    public final boolean isBasePlan;
    @SerializedName("points_deduction_frequency")
    public final int pointsDeductionFrequency;

    /**
     * benefitToSelect, benefitCategory and benefitCategoryNew are checked and throw if null.
     * planName is not checked and may be null, which equals, hashCode and the Parcel code all
     * accept.
     */
    public BenefitType2(int id, int pointsNeeded, String planName, double planAmount, double available_plan_amount,
        int sequence, int initialValue, int benefitGrade, BenefitOption benefitToSelect, String benefitCategory,
        String benefitCategoryNew, boolean isPointsDeductable, boolean isBasePlan, int pointsDeductionFrequency) {
        Intrinsics.checkNotNullParameter(benefitToSelect, "benefitToSelect");
        Intrinsics.checkNotNullParameter(benefitCategory, "benefitCategory");
        Intrinsics.checkNotNullParameter(benefitCategoryNew, "benefitCategoryNew");
        this.id = id;
        this.pointsNeeded = pointsNeeded;
        this.planName = planName;
        this.planAmount = planAmount;
        this.available_plan_amount = available_plan_amount;
        this.sequence = sequence;
        this.initialValue = initialValue;
        this.benefitGrade = benefitGrade;
        this.benefitToSelect = benefitToSelect;
        this.benefitCategory = benefitCategory;
        this.benefitCategoryNew = benefitCategoryNew;
        this.isPointsDeductable = isPointsDeductable;
        this.isBasePlan = isBasePlan;
        this.pointsDeductionFrequency = pointsDeductionFrequency;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares field by field in declaration order and stops at the first difference.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BenefitType2)) {
            return false;
        }
        BenefitType2 benefitType2 = (BenefitType2) obj;
        if (this.id != benefitType2.id) {
            return false;
        }
        if (this.pointsNeeded != benefitType2.pointsNeeded) {
            return false;
        }
        if (!Intrinsics.areEqual(this.planName, benefitType2.planName)) {
            return false;
        }
        // Boxing makes this Double.equals, so NaN matches NaN but 0.0 and -0.0 differ, which keeps
        // equals consistent with Double.hashCode below.
        if (!Intrinsics.areEqual(Double.valueOf(this.planAmount), Double.valueOf(benefitType2.planAmount))) {
            return false;
        }
        if (!Intrinsics.areEqual(Double.valueOf(this.available_plan_amount), Double.valueOf(benefitType2.available_plan_amount))) {
            return false;
        }
        if (this.sequence != benefitType2.sequence) {
            return false;
        }
        if (this.initialValue != benefitType2.initialValue) {
            return false;
        }
        if (this.benefitGrade != benefitType2.benefitGrade) {
            return false;
        }
        if (!Intrinsics.areEqual(this.benefitToSelect, benefitType2.benefitToSelect)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.benefitCategory, benefitType2.benefitCategory)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.benefitCategoryNew, benefitType2.benefitCategoryNew)) {
            return false;
        }
        if (this.isPointsDeductable != benefitType2.isPointsDeductable) {
            return false;
        }
        if (this.isBasePlan != benefitType2.isBasePlan) {
            return false;
        }
        return this.pointsDeductionFrequency == benefitType2.pointsDeductionFrequency;
    }

    public int hashCode() {
        // A 31-multiplier chain over the fields in declaration order. With id 1 and pointsNeeded
        // 2, the first step gives (1*31+2)*31 = 1023, and int overflow simply wraps.
        int result = (this.id * 31 + this.pointsNeeded) * 31;
        result = (result + (this.planName == null ? 0 : this.planName.hashCode())) * 31;
        result = (Double.hashCode(this.planAmount) + result) * 31;
        result = ((((Double.hashCode(this.available_plan_amount) + result) * 31 + this.sequence) * 31
            + this.initialValue) * 31 + this.benefitGrade) * 31;
        // benefitToSelect is dereferenced without a null check, relying on the constructor's
        // guarantee.
        result = (this.benefitToSelect.hashCode() + result) * 31;
        // The running result and the multiplier 31 are passed in, so the chain continues inside
        // StringUtils.hashString.
        result = StringUtils.hashString(this.benefitCategory, result, 31);
        result = StringUtils.hashString(this.benefitCategoryNew, result, 31);
        // Each boolean adds 1 for true and 0 for false.
        result = (result + (this.isPointsDeductable ? 1 : 0)) * 31;
        return (result + (this.isBasePlan ? 1 : 0)) * 31 + this.pointsDeductionFrequency;
    }

    public String toString() {
        // The label text at the start of the output is kept as it stands; the last field and the
        // closing parenthesis are passed to StringUtils.finish.
        StringBuilder sb = StringUtils.newBuilder("BenefitTypeUMW(id=");
        sb.append(this.id);
        sb.append(", pointsNeeded=");
        sb.append(this.pointsNeeded);
        sb.append(", planName=");
        sb.append(this.planName);
        sb.append(", planAmount=");
        sb.append(this.planAmount);
        sb.append(", available_plan_amount=");
        sb.append(this.available_plan_amount);
        sb.append(", sequence=");
        sb.append(this.sequence);
        sb.append(", initialValue=");
        sb.append(this.initialValue);
        sb.append(", benefitGrade=");
        sb.append(this.benefitGrade);
        sb.append(", benefitToSelect=");
        sb.append(this.benefitToSelect);
        sb.append(", benefitCategory=");
        sb.append(this.benefitCategory);
        sb.append(", benefitCategoryNew=");
        sb.append(this.benefitCategoryNew);
        sb.append(", isPointsDeductable=");
        sb.append(this.isPointsDeductable);
        sb.append(", isBasePlan=");
        sb.append(this.isBasePlan);
        sb.append(", pointsDeductionFrequency=");
        return StringUtils.finish(sb, this.pointsDeductionFrequency, ')');
    }

    /**
     * The write order here must match the read order in createFromParcel exactly; adding or moving
     * a field needs the same change in both places.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.id);
        parcel.writeInt(this.pointsNeeded);
        parcel.writeString(this.planName);
        parcel.writeDouble(this.planAmount);
        parcel.writeDouble(this.available_plan_amount);
        parcel.writeInt(this.sequence);
        parcel.writeInt(this.initialValue);
        parcel.writeInt(this.benefitGrade);
        // BenefitOption writes its own fields inline rather than as a tagged Parcelable, so its
        // CREATOR is called directly when reading.
        this.benefitToSelect.writeToParcel(parcel, i);
        parcel.writeString(this.benefitCategory);
        parcel.writeString(this.benefitCategoryNew);
        // Booleans travel as 1 or 0 and are read back with != 0.
        parcel.writeInt(this.isPointsDeductable ? 1 : 0);
        parcel.writeInt(this.isBasePlan ? 1 : 0);
        parcel.writeInt(this.pointsDeductionFrequency);
    }

    public static final class BenefitTypeCreator implements Parcelable.Creator<BenefitType2> {
        public BenefitType2 createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads follow the constructor's
            // parameter order, which is the write order; for example, the first two readInt calls
            // fill id and then pointsNeeded.
            return new BenefitType2(parcel.readInt(), parcel.readInt(), parcel.readString(),
                parcel.readDouble(), parcel.readDouble(), parcel.readInt(), parcel.readInt(),
                parcel.readInt(), BenefitOption.CREATOR.createFromParcel(parcel), parcel.readString(),
                parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt());
        }

        /**
         * Required by Parcelable.Creator for unparcelling arrays; every slot starts as null.
         */
        public BenefitType2[] newArray(int i) {
            return new BenefitType2[i];
        }
    }
}

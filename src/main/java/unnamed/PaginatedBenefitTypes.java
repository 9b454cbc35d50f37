/*
 * Gson model of one page of benefit types: a total count, next and previous page references, and a
 * list of results. Each result describes a plan with nested category and selection objects. Every
 * class defines value equality over all its fields, a matching 31-based hash and a readable
 * toString. equals compares nullable fields with Intrinsics.areEqual, but several hashCode methods
 * dereference those fields directly, so those fields need non-null values wherever hashCode is
 * called.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class PaginatedBenefitTypes {
    /**
     * Being a primitive, count stays 0 when the key is missing.
     */
    @SerializedName("count")
    public int count;
    /**
     * Typed as Object, so Gson fills it with whatever JSON value arrives: a string, number, map,
     * list, boolean or null. Equality and hashing treat null as an ordinary value.
     */
    @SerializedName("next")
    public Object next;
    @SerializedName("previous")
    public Object previous;
    /**
     * Unlike next and previous, results is hashed without a null check. List equality compares
     * Result elements pairwise and in order.
     */
    @SerializedName("results")
    public List<Result> results;

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        // instanceof rejects null and other classes; the class is final, so no subclass can break
        // symmetry.
        if ( ! (object instanceof PaginatedBenefitTypes) )
            return false;
        PaginatedBenefitTypes pruBenefitTypeModel = (PaginatedBenefitTypes) object;
        if (this.count != pruBenefitTypeModel.count)
            return false;
        if (!Intrinsics.areEqual(this.next, pruBenefitTypeModel.next))
            return false;
        if (!Intrinsics.areEqual(this.previous, pruBenefitTypeModel.previous))
            return false;
        if (!Intrinsics.areEqual(this.results, pruBenefitTypeModel.results))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds fields as result*31 + hash. For count 2, null next and previous, and a results
        // hash h: 62, then 1922, then 59582 + h.
        int result = this.count;
        result = result * 31 + (this.next == null ? 0 : this.next.hashCode());
        result = result * 31 + (this.previous == null ? 0 : this.previous.hashCode());
        result = result * 31 + this.results.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PruBenefitTypeModel(count=" + this.count + ", next=" + this.next + ", " +
                "previous=" + this.previous + ", results=" + this.results + ')';
    }

    /**
     * One benefit plan entry. Each JSON key maps to a field through its SerializedName, and absent
     * primitives keep 0 or false.
     */
    public static final class Result {
        @SerializedName("benefit_category")
        public String benefitCategory;
        @SerializedName("benefit_category_new")
        public BenefitCategoryNew benefitCategoryNew;
        @SerializedName("benefit_grade")
        public int benefitGrade;
        @SerializedName("benefit_to_select")
        public BenefitToSelect benefitToSelect;
        /**
         * Two results with the same id but different amounts or flags are still unequal, because
         * every field takes part in equals.
         */
        @SerializedName("id")
        public int id;
        @SerializedName("initial_value")
        public int initialValue;
        @SerializedName("is_base_plan")
        public boolean isBasePlan;
        @SerializedName("is_points_deductable")
        public boolean isPointsDeductable;
        /**
         * planAmount and availablePlanAmount are compared exactly, with no tolerance.
         */
        @SerializedName("plan_amount")
        public double planAmount;
        @SerializedName("available_plan_amount")
        public double availablePlanAmount;
        @SerializedName("plan_name")
        public String planName;
        @SerializedName("points_deduction_frequency")
        public int pointsDeductionFrequency;
        @SerializedName("points_needed")
        public int pointsNeeded;
        @SerializedName("sequence")
        public int sequence;

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof Result))
                return false;
            Result result = (Result) obj;
            if (!Intrinsics.areEqual(this.benefitCategory, result.benefitCategory))
                return false;
            if (!Intrinsics.areEqual(this.benefitCategoryNew, result.benefitCategoryNew))
                return false;
            if (this.benefitGrade != result.benefitGrade)
                return false;
            if (!Intrinsics.areEqual(this.benefitToSelect, result.benefitToSelect))
                return false;
            if (this.id != result.id)
                return false;
            if (this.initialValue != result.initialValue)
                return false;
            if (this.isBasePlan != result.isBasePlan)
                return false;
            if (this.isPointsDeductable != result.isPointsDeductable)
                return false;
            // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0,
            // matching Double.hashCode, so equal objects keep equal hashes.
            if (Double.compare(this.planAmount, result.planAmount) != 0)
                return false;
            if (Double.compare(this.availablePlanAmount, result.availablePlanAmount) != 0)
                return false;
            if (!Intrinsics.areEqual(this.planName, result.planName))
                return false;
            if (this.pointsDeductionFrequency != result.pointsDeductionFrequency)
                return false;
            if (this.pointsNeeded != result.pointsNeeded)
                return false;
            if (this.sequence != result.sequence)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            // benefitCategory, benefitCategoryNew, benefitToSelect and planName are dereferenced
            // here, so they must be non-null, although equals accepts null for them.
            int result = this.benefitCategory.hashCode();
            result = result * 31 + this.benefitCategoryNew.hashCode();
            result = result * 31 + this.benefitGrade;
            result = result * 31 + this.benefitToSelect.hashCode();
            result = result * 31 + this.id;
            result = result * 31 + this.initialValue;
            // Booleans contribute 1 or 0.
            result = result * 31 + (this.isBasePlan ? 1 : 0);
            result = result * 31 + (this.isPointsDeductable ? 1 : 0);
            result = result * 31 + Double.hashCode(this.planAmount);
            result = result * 31 + Double.hashCode(this.availablePlanAmount);
            result = result * 31 + this.planName.hashCode();
            result = result * 31 + this.pointsDeductionFrequency;
            result = result * 31 + this.pointsNeeded;
            result = result * 31 + this.sequence;
            return result;
        }

        @Override
        public String toString() {
            return "Result(benefitCategory=" + this.benefitCategory + ", " +
                    "benefitCategoryNew=" + this.benefitCategoryNew + ", " +
                    "benefitGrade=" + this.benefitGrade + ", " +
                    "benefitToSelect=" + this.benefitToSelect + ", " +
                    "id=" + this.id + ", " +
                    "initialValue=" + this.initialValue + ", " +
                    "isBasePlan=" + this.isBasePlan + ", " +
                    "isPointsDeductable=" + this.isPointsDeductable + ", " +
                    "planAmount=" + this.planAmount + ", " +
                    "availablePlanAmount=" + this.availablePlanAmount + ", " +
                    "planName=" + this.planName + ", " +
                    "pointsDeductionFrequency=" + this.pointsDeductionFrequency + ", " +
                    "pointsNeeded=" + this.pointsNeeded + ", " +
                    "sequence=" + this.sequence + ')';
        }

        /**
         * Object under benefit_category_new, with the same equality and hash pattern as its
         * parent.
         */
        public static final class BenefitCategoryNew {
            @SerializedName("id")
            public int id;
            @SerializedName("name")
            public String name;

            @Override
            public boolean equals(Object obj) {
                if (this == obj)
                    return true;
                if (!(obj instanceof BenefitCategoryNew))
                    return false;
                BenefitCategoryNew benefitCategoryNew = (BenefitCategoryNew) obj;
                if (this.id != benefitCategoryNew.id)
                    return false;
                if (!Intrinsics.areEqual(this.name, benefitCategoryNew.name))
                    return false;
                return true;
            }

            @Override
            public int hashCode() {
                // For id 4 the hash is 124 plus name.hashCode(); a null name throws.
                int result = this.id;
                result = result * 31 + this.name.hashCode();
                return result;
            }

            @Override
            public String toString() {
                return "BenefitCategoryNew(id=" + this.id + ", name=" + this.name + ')';
            }
        }

        /**
         * Object under benefit_to_select; displayName and name must both be non-null for hashing.
         */
        public static final class BenefitToSelect {
            @SerializedName("display_name")
            public String displayName;
            @SerializedName("id")
            public int id;
            @SerializedName("name")
            public String name;

            @Override
            public boolean equals(Object obj) {
                if (this == obj)
                    return true;
                if (!(obj instanceof BenefitToSelect))
                    return false;
                BenefitToSelect benefitToSelect = (BenefitToSelect) obj;
                if (!Intrinsics.areEqual(this.displayName, benefitToSelect.displayName))
                    return false;
                if (this.id != benefitToSelect.id)
                    return false;
                if (!Intrinsics.areEqual(this.name, benefitToSelect.name))
                    return false;
                return true;
            }

            @Override
            public int hashCode() {
                // For id 1 and a displayName hash d, the result is (d*31 + 1)*31 plus the name's
                // hash.
                int result = this.displayName.hashCode();
                result = result * 31 + this.id;
                result = result * 31 + this.name.hashCode();
                return result;
            }

            @Override
            public String toString() {
                return "BenefitToSel(displayName=" + this.displayName + ", id=" + this.id + ", " +
                        "name=" + this.name + ')';
            }
        }
    }
}

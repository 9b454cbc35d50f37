/*
 * Gson-mapped page of benefit options: a total count, next and previous values of any JSON type,
 * and a list of BenefitResult entries. Each entry holds plan, points and approval fields plus a
 * nested BenefitToSelect. All three classes define value equality over every field, a matching
 * hash that chains fields with multiplier 31 in declaration order, and a toString that lists each
 * field.
 */
package unnamed;

import java.util.List;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class BenefitTypePage {
    /**
     * Primitive int, so an absent count stays 0 rather than null.
     */
    @SerializedName("count")
    public int count;
    /**
     * Declared as Object, so Gson keeps whatever JSON value arrives here, including null.
     */
    @SerializedName("next")
    public Object next;
    @SerializedName("previous")
    public Object previous;
    @SerializedName("results")
    public List<BenefitResult> results;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BenefitTypePage)) {
            return false;
        }
        BenefitTypePage page = (BenefitTypePage) o;
        if (count != page.count) {
            return false;
        }
        // Intrinsics.areEqual is null-safe: two nulls compare equal, while one null against a
        // value does not.
        if (!Intrinsics.areEqual(next, page.next)) {
            return false;
        }
        if (!Intrinsics.areEqual(previous, page.previous)) {
            return false;
        }
        if (!Intrinsics.areEqual(results, page.results)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computes ((count*31 + h(next))*31 + h(previous))*31 + h(results), with a null next or
        // previous counted as 0; results has no null check, so it must be non-null when hashing.
        // Example: count 2, both links null and an empty results list (hash 1) give (62*31)*31 + 1
        // = 59583.
        int nxi = count * 31;
        Object obj1 = next;
        int hash = 0;
        int nxi2 = ((nxi + (obj1 != null ? obj1.hashCode() : 0)) * 31);
        Object obj2 = previous;
        if (obj2 != null) {
            hash = obj2.hashCode();
        }
        return (nxi2 + hash) * 31 + results.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder result = StringUtils.newBuilder("BenefitTypeModel(count=");
        result.append(count);
        result.append(", next=");
        result.append(next);
        result.append(", previous=");
        result.append(previous);
        result.append(", results=");
        result.append(results);
        result.append(')');
        return result.toString();
    }

    /**
     * One entry of results; JSON snake_case keys map onto these fields through the annotations, so
     * renaming a field keeps the mapping but editing an annotation changes it.
     */
    public static final class BenefitResult {
        @SerializedName("id")
        public int id;
        @SerializedName("points_needed")
        public int pointsNeeded;
        @SerializedName("plan_name")
        public String planName;
        @SerializedName("plan_amount")
        public double planAmount;
        @SerializedName("sequence")
        public int sequence;
        @SerializedName("initial_value")
        public int initialValue;
        @SerializedName("benefit_grade")
        public int benefitGrade;
        @SerializedName("benefit_to_select")
        public BenefitToSelect benefitToSelect;
        @SerializedName("benefit_category")
        public String benefitCategory;
        @SerializedName("is_points_deductable")
        public boolean isPointsDeductable;
        /**
         * Filled from the approver_remarks key, not from a key named after the field.
         */
        @SerializedName("approver_remarks")
        public String approveComments;
        @SerializedName("points_deduction_frequency")
        public int pointsDeductionFrequency;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof BenefitResult)) {
                return false;
            }
            BenefitResult result = (BenefitResult) o;
            if (id != result.id) {
                return false;
            }
            if (pointsNeeded != result.pointsNeeded) {
                return false;
            }
            if (!Intrinsics.areEqual(planName, result.planName)) {
                return false;
            }
            // Uses Double.compare rather than ==, so NaN equals NaN and 0.0 differs from -0.0;
            // this stays consistent with the Double.hashCode used below.
            if (Double.compare(planAmount, result.planAmount) != 0) {
                return false;
            }
            if (sequence != result.sequence) {
                return false;
            }
            if (initialValue != result.initialValue) {
                return false;
            }
            if (benefitGrade != result.benefitGrade) {
                return false;
            }
            if (!Intrinsics.areEqual(benefitToSelect, result.benefitToSelect)) {
                return false;
            }
            if (!Intrinsics.areEqual(benefitCategory, result.benefitCategory)) {
                return false;
            }
            if (isPointsDeductable != result.isPointsDeductable) {
                return false;
            }
            if (!Intrinsics.areEqual(approveComments, result.approveComments)) {
                return false;
            }
            if (pointsDeductionFrequency != result.pointsDeductionFrequency) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Chains every field in the same order as equals, with multiplier 31. planName,
            // benefitToSelect, benefitCategory and approveComments are hashed without null checks,
            // so they must be non-null here even though equals accepts nulls.
            int x = (id * 31);
            x = (x + pointsNeeded);
            x = (x * 31);
            x = (x + planName.hashCode());
            x = (x * 31);
            x = (x + Double.hashCode(planAmount));
            x = (x * 31);
            x = (x + sequence);
            x = (x * 31);
            x = (x + initialValue);
            x = (x * 31);
            x = (x + benefitGrade);
            x = (x * 31);
            x = (x + benefitToSelect.hashCode());
            x = (x * 31);
            x = (x + benefitCategory.hashCode());
            x = (x * 31);
            // The boolean contributes 1 for true and 0 for false.
            int deductable = (isPointsDeductable ? 1 : 0);
            x = (x + deductable);
            x = (x * 31);
            x = (x + approveComments.hashCode());
            x = (x * 31);
            x = (x + pointsDeductionFrequency);
            return x;
        }

        @Override
        public String toString() {
            StringBuilder result = StringUtils.newBuilder("Result(id=");
            result.append(id);
            result.append(", pointsNeeded=");
            result.append(pointsNeeded);
            result.append(", planName=");
            result.append(planName);
            result.append(", planAmount=");
            result.append(planAmount);
            result.append(", sequence=");
            result.append(sequence);
            result.append(", initialValue=");
            result.append(initialValue);
            result.append(", benefitGrade=");
            result.append(benefitGrade);
            result.append(", benefitToSelect=");
            result.append(benefitToSelect);
            result.append(", benefitCategory=");
            result.append(benefitCategory);
            result.append(", isPointsDeductable=");
            result.append(isPointsDeductable);
            result.append(", approveComments=");
            result.append(approveComments);
            result.append(", pointsDeductionFrequency=");
            result.append(pointsDeductionFrequency);
            result.append(')');
            return result.toString();
        }

        /**
         * The benefit option this entry offers, identified by id, with a name and a display name.
         */
        public static final class BenefitToSelect {
            @SerializedName("id")
            public int id;
            @SerializedName("name")
            public String name;
            @SerializedName("display_name")
            public String displayName;

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof BenefitToSelect)) {
                    return false;
                }
                BenefitToSelect that = (BenefitToSelect) o;
                if (id != that.id) {
                    return false;
                }
                if (!Intrinsics.areEqual(name, that.name)) {
                    return false;
                }
                if (!Intrinsics.areEqual(displayName, that.displayName)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Computes (id*31 + name hash)*31 + displayName hash; both strings must be
                // non-null.
                int x = (id * 31);
                x = (x + name.hashCode());
                x = (x * 31);
                x = (x + displayName.hashCode());
                return x;
            }

            @Override
            public String toString() {
                StringBuilder result = StringUtils.newBuilder("BenefitToSelect(id=");
                result.append(id);
                result.append(", name=");
                result.append(name);
                result.append(", displayName=");
                result.append(displayName);
                result.append(')');
                return result.toString();
            }
        }
    }
}

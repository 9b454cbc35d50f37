/*
 * Gson fills these fields from the JSON keys count, next, previous and results, and each results
 * entry becomes a Result holding one person's names, birth date, identity document, nationality
 * and relationship. Both classes define value-based equals, hashCode and toString over every
 * field, so two objects decoded from the same JSON compare equal and hash alike.
 */
package unnamed;

import java.util.List;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class BenefitDependentModel {
    @SerializedName("count")
    public int count;

    /**
     * Typed as Object, so Gson stores whatever JSON value appears under next or previous, for
     * example null or a string, and equals then defers to that value's own equals.
     */
    @SerializedName("next")
    public Object next;

    @SerializedName("previous")
    public Object previous;

    @SerializedName("results")
    public List<Result> results;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BenefitDependentModel)) return false;

        BenefitDependentModel that = (BenefitDependentModel) o;

        if (count != that.count) return false;
        // Intrinsics.areEqual treats two nulls as equal and null against non-null as unequal, so a
        // missing next or previous still compares correctly.
        if (!Intrinsics.areEqual(next, that.next)) return false;
        if (!Intrinsics.areEqual(previous, that.previous)) return false;
        if (!Intrinsics.areEqual(results, that.results)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = count;
        // Worked example: count 2 with next and previous null gives 2, then 62, then 1922 before
        // the results hash is mixed in; a null adds 0, matching equals treating two nulls as
        // equal.
        result = 31 * result + (next != null ? next.hashCode() : 0);
        result = 31 * result + (previous != null ? previous.hashCode() : 0);
        // results has no null guard here, so hashCode needs a non-null results list even though
        // equals accepts null for it.
        result = 31 * result + results.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "BenefitDependentModel(count=" + count + ", next=" + next + ", previous=" + previous + ", results=" + results + ')';
    }

    /**
     * One entry of results; id is the only primitive, so it stays 0 when the JSON lacks it, while
     * missing string fields stay null.
     */
    public static final class Result {
        @SerializedName("date_of_birth")
        public String dateOfBirth;

        @SerializedName("first_name")
        public String firstName;

        @SerializedName("gender")
        public String gender;

        @SerializedName("id")
        public int id;

        @SerializedName("id_number")
        public String idNumber;

        @SerializedName("id_type")
        public String idType;

        @SerializedName("last_name")
        public String lastName;

        @SerializedName("nationality")
        public String nationality;

        @SerializedName("relationship")
        public String relationship;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Result)) return false;

            Result result = (Result) o;

            if (!Intrinsics.areEqual(dateOfBirth, result.dateOfBirth)) return false;
            if (!Intrinsics.areEqual(firstName, result.firstName)) return false;
            if (!Intrinsics.areEqual(gender, result.gender)) return false;
            if (id != result.id) return false;
            if (!Intrinsics.areEqual(idNumber, result.idNumber)) return false;
            if (!Intrinsics.areEqual(idType, result.idType)) return false;
            if (!Intrinsics.areEqual(lastName, result.lastName)) return false;
            if (!Intrinsics.areEqual(nationality, result.nationality)) return false;
            if (!Intrinsics.areEqual(relationship, result.relationship)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Every string field is dereferenced, so hashing needs all eight strings non-null,
            // although equals tolerates nulls.
            int result = dateOfBirth.hashCode();
            result = 31 * result + firstName.hashCode();
            result = 31 * result + gender.hashCode();
            result = 31 * result + id;
            result = 31 * result + idNumber.hashCode();
            result = 31 * result + idType.hashCode();
            result = 31 * result + lastName.hashCode();
            result = 31 * result + nationality.hashCode();
            result = 31 * result + relationship.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "Result(dateOfBirth=" + dateOfBirth + ", firstName=" + firstName + ", gender=" + gender + ", id=" + id + ", idNumber=" + idNumber + ", idType=" + idType + ", lastName=" + lastName + ", nationality=" + nationality + ", relationship=" + relationship + ')';
        }
    }
}

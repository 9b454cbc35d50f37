package unnamed;

import java.util.List;

/**
 * One page of dependents: count, the next and previous values, and this page's results.
 */
public final class BenefitDependentModel {
    @tm2("count")
    public int count;

    @tm2("next")
    public Object next;

    @tm2("previous")
    public Object previous;

    @tm2("results")
    public List<Result> results;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BenefitDependentModel)) return false;

        BenefitDependentModel that = (BenefitDependentModel) o;

        if (count != that.count) return false;
        if (!Intrinsics.a(next, that.next)) return false;
        if (!Intrinsics.a(previous, that.previous)) return false;
        if (!Intrinsics.a(results, that.results)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Fields fold with multiplier 31 in declaration order; reordering these lines changes
        // every hash value.
        int result = count;
        result = 31 * result + (next != null ? next.hashCode() : 0);
        result = 31 * result + (previous != null ? previous.hashCode() : 0);
        // Unlike next and previous, results must be non-null here or hashCode throws
        // NullPointerException.
        result = 31 * result + results.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "BenefitDependentModel(count=" + count + ", next=" + next + ", previous=" + previous + ", results=" + results + ')';
    }

    /**
     * One dependent entry; equals compares all nine fields, including id.
     */
    public static final class Result {
        @tm2("date_of_birth")
        public String dateOfBirth;

        @tm2("first_name")
        public String firstName;

        @tm2("gender")
        public String gender;

        @tm2("id")
        public int id;

        @tm2("id_number")
        public String idNumber;

        @tm2("id_type")
        public String idType;

        @tm2("last_name")
        public String lastName;

        @tm2("nationality")
        public String nationality;

        @tm2("relationship")
        public String relationship;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Result)) return false;

            Result result = (Result) o;

            if (!Intrinsics.a(dateOfBirth, result.dateOfBirth)) return false;
            if (!Intrinsics.a(firstName, result.firstName)) return false;
            if (!Intrinsics.a(gender, result.gender)) return false;
            if (id != result.id) return false;
            if (!Intrinsics.a(idNumber, result.idNumber)) return false;
            if (!Intrinsics.a(idType, result.idType)) return false;
            if (!Intrinsics.a(lastName, result.lastName)) return false;
            if (!Intrinsics.a(nationality, result.nationality)) return false;
            if (!Intrinsics.a(relationship, result.relationship)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Every String field must be non-null for hashCode; a null one throws
            // NullPointerException.
            int result = dateOfBirth.hashCode();
            result = 31 * result + firstName.hashCode();
            result = 31 * result + gender.hashCode();
            // id is added as is; for example id 7 adds 7 before the next multiply by 31.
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

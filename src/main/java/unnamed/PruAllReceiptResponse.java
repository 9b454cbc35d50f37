/*
 * Gson model for a receipts listing: the root object holds a count, two untyped values named next
 * and previous, and a list of Result entries. Each Result nests a BenefitType (itself holding a
 * BenefitCategoryNew and a BenefitToSelect), a Dependent and a list of Attachment objects. Every
 * class compares by value: equals checks each field in turn, and hashCode folds the same fields
 * with the usual multiply-by-31 chain, so two objects Gson builds from the same JSON are equal.
 * Attachment is also Parcelable, so it can be written to and rebuilt from an Android Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Fields are public and non-final with no constructor, so they are filled after the object is
 * created, and each SerializedName value gives the JSON key a field is read from or written to.
 */
public final class PruAllReceiptResponse {
    @SerializedName("count")
    public int count;
    @SerializedName("next")
    public Object next;
    @SerializedName("previous")
    public Object previous;
    @SerializedName("results")
    public ArrayList<Result> results;

    /**
     * The class is final, so the instanceof test works like an exact class check; it also returns
     * false for null, because instanceof is false on null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PruAllReceiptResponse)) {
            return false;
        }
        PruAllReceiptResponse other = (PruAllReceiptResponse) o;
        // The int count is compared first because it is the cheapest test; the three object fields
        // go through Objects.equals, which treats two nulls as equal.
        return count == other.count
                && Objects.equals(next, other.next)
                && Objects.equals(previous, other.previous)
                && Objects.equals(results, other.results);
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field, wrapping silently on int overflow;
        // with count 2 and null next and previous, the value is 2, then 62, then 1922, and finally
        // 59582 plus the hash of results.
        int result = count;
        result = 31 * result + Objects.hashCode(next);
        result = 31 * result + Objects.hashCode(previous);
        result = 31 * result + results.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "PruAllReceiptResponseModel(count=" + count + ", next=" + next + ", previous=" + previous
                + ", results=" + results + ")";
    }

    /**
     * One receipt entry in the results list, with scalar fields for amount, status, units and pk
     * plus three nested structures.
     */
    public static final class Result {
        @SerializedName("amount")
        public double amount;
        @SerializedName("approver_remarks")
        public String approverRemarks;
        @SerializedName("benefit_category")
        public String benefitCategory;
        @SerializedName("benefit_category_new")
        public int benefitCategoryNew;
        @SerializedName("benefit_description")
        public String benefitDescription;
        @SerializedName("benefit_type")
        public BenefitType benefitType;
        @SerializedName("created")
        public String created;
        @SerializedName("date_of_receipt")
        public String dateOfReceipt;
        @SerializedName("dependent")
        public Dependent dependent;
        @SerializedName("display")
        public String display;
        @SerializedName("img")
        public String img;
        @SerializedName("pk")
        public int pk;
        @SerializedName("receipt_number")
        public String receiptNumber;
        @SerializedName("remarks")
        public String remarks;
        @SerializedName("status")
        public int status;
        @SerializedName("thumbnail")
        public String thumbnail;
        @SerializedName("units")
        public int units;
        @SerializedName("updated")
        public String updated;
        @SerializedName("user_full_name")
        public String userFullName;
        @SerializedName("user_name")
        public String userName;
        @SerializedName("attachments")
        public ArrayList<Attachment> attachments;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Result)) {
                return false;
            }
            Result other = (Result) o;
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
            // matches how Double.hashCode treats the same values, so equals and hashCode agree on
            // amount.
            return Double.compare(amount, other.amount) == 0
                    && Objects.equals(approverRemarks, other.approverRemarks)
                    && Objects.equals(benefitCategory, other.benefitCategory)
                    && benefitCategoryNew == other.benefitCategoryNew
                    && Objects.equals(benefitDescription, other.benefitDescription)
                    && Objects.equals(benefitType, other.benefitType)
                    && Objects.equals(created, other.created)
                    && Objects.equals(dateOfReceipt, other.dateOfReceipt)
                    && Objects.equals(dependent, other.dependent)
                    && Objects.equals(display, other.display)
                    && Objects.equals(img, other.img)
                    && pk == other.pk
                    && Objects.equals(receiptNumber, other.receiptNumber)
                    && Objects.equals(remarks, other.remarks)
                    && status == other.status
                    && Objects.equals(thumbnail, other.thumbnail)
                    && units == other.units
                    && Objects.equals(updated, other.updated)
                    && Objects.equals(userFullName, other.userFullName)
                    && Objects.equals(userName, other.userName)
                    && Objects.equals(attachments, other.attachments);
        }

        @Override
        public int hashCode() {
            // Double.hashCode folds the 64 bits of the double into an int, so amounts that differ
            // only in low-order bits can still give different hashes.
            int result = Double.hashCode(amount);
            result = 31 * result + approverRemarks.hashCode();
            result = 31 * result + Objects.hashCode(benefitCategory);
            // Int fields are added as they are, with no extra hashing, so pk 7 contributes exactly
            // 7 at its step.
            result = 31 * result + benefitCategoryNew;
            result = 31 * result + Objects.hashCode(benefitDescription);
            result = 31 * result + Objects.hashCode(benefitType);
            result = 31 * result + created.hashCode();
            result = 31 * result + dateOfReceipt.hashCode();
            result = 31 * result + Objects.hashCode(dependent);
            result = 31 * result + display.hashCode();
            result = 31 * result + img.hashCode();
            result = 31 * result + pk;
            result = 31 * result + receiptNumber.hashCode();
            result = 31 * result + remarks.hashCode();
            result = 31 * result + status;
            result = 31 * result + thumbnail.hashCode();
            result = 31 * result + units;
            result = 31 * result + updated.hashCode();
            result = 31 * result + userFullName.hashCode();
            result = 31 * result + userName.hashCode();
            result = 31 * result + attachments.hashCode();
            return result;
        }

        @Override
        public String toString() {
            // Nested objects print through their own toString methods, and the attachments list
            // prints its elements inside square brackets, so one call shows the whole tree.
            return "Result(amount=" + amount + ", approverRemarks=" + approverRemarks
                    + ", benefitCategory=" + benefitCategory + ", benefitCategoryNew=" + benefitCategoryNew
                    + ", benefitDescription=" + benefitDescription + ", benefitType=" + benefitType
                    + ", created=" + created + ", dateOfReceipt=" + dateOfReceipt + ", dependent=" + dependent
                    + ", display=" + display + ", img=" + img + ", pk=" + pk + ", receiptNumber=" + receiptNumber
                    + ", remarks=" + remarks + ", status=" + status + ", thumbnail=" + thumbnail + ", units=" + units
                    + ", updated=" + updated + ", userFullName=" + userFullName + ", userName=" + userName
                    + ", attachments=" + attachments + ")";
        }

        /**
         * Describes the benefit plan a receipt is filed under; unlike the Result field of the same
         * name, benefitCategoryNew here is a nested object rather than an int.
         */
        public static final class BenefitType {
            @SerializedName("benefit_category")
            public String benefitCategory;
            @SerializedName("benefit_category_new")
            public BenefitCategoryNew benefitCategoryNew;
            @SerializedName("benefit_grade")
            public int benefitGrade;
            @SerializedName("benefit_to_select")
            public BenefitToSelect benefitToSelect;
            @SerializedName("id")
            public int id;
            @SerializedName("initial_value")
            public int initialValue;
            @SerializedName("is_base_plan")
            public boolean isBasePlan;
            @SerializedName("is_points_deductable")
            public boolean isPointsDeductable;
            @SerializedName("plan_amount")
            public double planAmount;
            @SerializedName("plan_name")
            public String planName;
            @SerializedName("points_deduction_frequency")
            public int pointsDeductionFrequency;
            @SerializedName("points_needed")
            public int pointsNeeded;
            @SerializedName("sequence")
            public int sequence;

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof BenefitType)) {
                    return false;
                }
                BenefitType other = (BenefitType) o;
                // The field order matches hashCode, so any field added to one method must be added
                // to the other, or equal objects may hash differently.
                return Objects.equals(benefitCategory, other.benefitCategory)
                        && Objects.equals(benefitCategoryNew, other.benefitCategoryNew)
                        && benefitGrade == other.benefitGrade
                        && Objects.equals(benefitToSelect, other.benefitToSelect)
                        && id == other.id
                        && initialValue == other.initialValue
                        && isBasePlan == other.isBasePlan
                        && isPointsDeductable == other.isPointsDeductable
                        && Double.compare(planAmount, other.planAmount) == 0
                        && Objects.equals(planName, other.planName)
                        && pointsDeductionFrequency == other.pointsDeductionFrequency
                        && pointsNeeded == other.pointsNeeded
                        && sequence == other.sequence;
            }

            @Override
            public int hashCode() {
                int result = benefitCategory.hashCode();
                result = 31 * result + Objects.hashCode(benefitCategoryNew);
                result = 31 * result + benefitGrade;
                result = 31 * result + benefitToSelect.hashCode();
                result = 31 * result + id;
                result = 31 * result + initialValue;
                // Booleans are folded as 1 or 0 so that each flag changes the hash at its own
                // position in the chain.
                result = 31 * result + (isBasePlan ? 1 : 0);
                result = 31 * result + (isPointsDeductable ? 1 : 0);
                result = 31 * result + Double.hashCode(planAmount);
                result = 31 * result + Objects.hashCode(planName);
                result = 31 * result + pointsDeductionFrequency;
                result = 31 * result + pointsNeeded;
                result = 31 * result + sequence;
                return result;
            }

            @Override
            public String toString() {
                return "BenefitType(benefitCategory=" + benefitCategory + ", benefitCategoryNew=" + benefitCategoryNew
                        + ", benefitGrade=" + benefitGrade + ", benefitToSelect=" + benefitToSelect + ", id=" + id
                        + ", initialValue=" + initialValue + ", isBasePlan=" + isBasePlan
                        + ", isPointsDeductable=" + isPointsDeductable + ", planAmount=" + planAmount
                        + ", planName=" + planName + ", pointsDeductionFrequency=" + pointsDeductionFrequency
                        + ", pointsNeeded=" + pointsNeeded + ", sequence=" + sequence + ")";
            }

            /**
             * A small id and name pair nested in BenefitType.
             */
            public static final class BenefitCategoryNew {
                @SerializedName("id")
                public int id;
                @SerializedName("name")
                public String name;

                @Override
                public boolean equals(Object o) {
                    if (this == o) {
                        return true;
                    }
                    if (!(o instanceof BenefitCategoryNew)) {
                        return false;
                    }
                    BenefitCategoryNew other = (BenefitCategoryNew) o;
                    return id == other.id && Objects.equals(name, other.name);
                }

                @Override
                public int hashCode() {
                    // With id 3 and name "A", whose hash is 65, this gives 31 * 3 + 65 = 158.
                    return 31 * id + name.hashCode();
                }

                @Override
                public String toString() {
                    return "BenefitCategoryNew(id=" + id + ", name=" + name + ")";
                }
            }

            /**
             * Another id and name pair that also carries a display name; it takes part in
             * BenefitType equality and hashing as a whole object.
             */
            public static final class BenefitToSelect {
                @SerializedName("display_name")
                public String displayName;
                @SerializedName("id")
                public int id;
                @SerializedName("name")
                public String name;

                @Override
                public boolean equals(Object o) {
                    if (this == o) {
                        return true;
                    }
                    if (!(o instanceof BenefitToSelect)) {
                        return false;
                    }
                    BenefitToSelect other = (BenefitToSelect) o;
                    return Objects.equals(displayName, other.displayName)
                            && id == other.id
                            && Objects.equals(name, other.name);
                }

                @Override
                public int hashCode() {
                    // The chain starts from displayName, so two entries with the same id but
                    // different display names usually hash differently.
                    int result = displayName.hashCode();
                    result = 31 * result + id;
                    result = 31 * result + name.hashCode();
                    return result;
                }

                @Override
                public String toString() {
                    return "BenefitToSelect(displayName=" + displayName + ", id=" + id + ", name=" + name + ")";
                }
            }
        }

        /**
         * Person data attached to a receipt; every field here is a String, including id, whereas
         * the other id fields in this file are ints.
         */
        public static final class Dependent {
            @SerializedName("id")
            public String id;
            @SerializedName("first_name")
            public String firstName;
            @SerializedName("last_name")
            public String lastName;
            @SerializedName("date_of_birth")
            public String dateOfBirth;
            @SerializedName("relationship")
            public String relationship;
            @SerializedName("gender")
            public String gender;
            @SerializedName("nationality")
            public String nationality;
            @SerializedName("id_type")
            public String idType;
            @SerializedName("id_number")
            public String idNumber;

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Dependent)) {
                    return false;
                }
                Dependent other = (Dependent) o;
                return Objects.equals(id, other.id)
                        && Objects.equals(firstName, other.firstName)
                        && Objects.equals(lastName, other.lastName)
                        && Objects.equals(dateOfBirth, other.dateOfBirth)
                        && Objects.equals(relationship, other.relationship)
                        && Objects.equals(gender, other.gender)
                        && Objects.equals(nationality, other.nationality)
                        && Objects.equals(idType, other.idType)
                        && Objects.equals(idNumber, other.idNumber);
            }

            @Override
            public int hashCode() {
                // Nine string hashes are chained in the same order that equals compares the
                // fields.
                int result = id.hashCode();
                result = 31 * result + firstName.hashCode();
                result = 31 * result + lastName.hashCode();
                result = 31 * result + dateOfBirth.hashCode();
                result = 31 * result + relationship.hashCode();
                result = 31 * result + gender.hashCode();
                result = 31 * result + nationality.hashCode();
                result = 31 * result + idType.hashCode();
                result = 31 * result + idNumber.hashCode();
                return result;
            }

            @Override
            public String toString() {
                return "Dependent(id=" + id + ", firstName=" + firstName + ", lastName=" + lastName
                        + ", dateOfBirth=" + dateOfBirth + ", relationship=" + relationship + ", gender=" + gender
                        + ", nationality=" + nationality + ", idType=" + idType + ", idNumber=" + idNumber + ")";
            }
        }

        /**
         * Immutable pair of an attachment string and an int id; the final fields are set only by
         * the constructor, and the class implements Parcelable so it can travel inside a Parcel.
         */
        public static final class Attachment implements Parcelable {
            /**
             * Android finds this through the public static field named CREATOR when it rebuilds an
             * Attachment from a Parcel; renaming or removing the field breaks unparcelling.
             */
            public static final Parcelable.Creator<Attachment> CREATOR = new Parcelable.Creator<Attachment>() {
                @Override
                public Attachment createFromParcel(Parcel parcel) {
                    // Reads the string first and then the int, the same order writeToParcel writes
                    // them; swapping either side would make the two halves read the wrong values.
                    return new Attachment(parcel.readString(), parcel.readInt());
                }

                @Override
                public Attachment[] newArray(int size) {
                    // Returns an array of the requested size with every slot null, which Parcel
                    // then fills when it reads typed arrays.
                    return new Attachment[size];
                }
            };

            @SerializedName("attachment")
            public final String attachment;
            @SerializedName("id")
            public final int id;

            /**
             * Used by CREATOR to rebuild an instance, and usable directly because there is no
             * setter.
             */
            public Attachment(String attachment, int id) {
                this.attachment = attachment;
                this.id = id;
            }

            @Override
            public int describeContents() {
                // Zero declares that the parcel holds no file descriptors or other special
                // objects.
                return 0;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Attachment)) {
                    return false;
                }
                Attachment other = (Attachment) o;
                return Objects.equals(attachment, other.attachment) && id == other.id;
            }

            @Override
            public int hashCode() {
                // The attachment hash times 31 plus the id: if the string hashed to 10 and id were
                // 4, the result would be 314.
                return attachment.hashCode() * 31 + id;
            }

            @Override
            public String toString() {
                return "Attachment(attachment=" + attachment + ", id=" + id + ")";
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                // The write order here defines the layout that createFromParcel reads back; flags
                // is ignored because neither field needs special handling.
                out.writeString(attachment);
                out.writeInt(id);
            }
        }
    }
}

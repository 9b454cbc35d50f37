/*
 * Gson data model for a paged list of receipts: the outer object carries a count, next and
 * previous markers and a list of ReceiptResult entries. Each entry nests a BenefitType, which
 * nests a BenefitToSelect, plus a list of Attachment objects. Field names map to snake_case JSON
 * keys through @SerializedName. All four types define value equality over every field, so
 * comparing two pages cascades through ArrayList.equals and the nested equals methods. Only
 * Attachment is Parcelable, writing and reading its two fields in a fixed order. Several hashCode
 * methods dereference fields directly, so those fields must be non-null before hashing.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * Has no explicit constructor, so Gson can use the implicit no-argument one; any key absent from
 * the JSON leaves its field at the Java default, 0 for count and null for the rest.
 */
public final class AllReceiptResponse {

    @SerializedName("count")
    public int count;

    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value itself: a string
     * stays a String, a number becomes a Double, and JSON null stays null, which equals and
     * hashCode both handle.
     */
    @SerializedName("next")
    public Object next;

    /**
     * Typed and handled the same way as next.
     */
    @SerializedName("previous")
    public Object previous;

    /**
     * Must be non-null before hashCode is called, since it is dereferenced there without a check;
     * an empty JSON array gives an empty list.
     */
    @SerializedName("results")
    public ArrayList<ReceiptResult> results;

    /**
     * One receipt entry; like the outer class it relies on the implicit constructor, so missing
     * numeric keys read as 0 and missing object keys as null.
     */
    public final static class ReceiptResult {

        @SerializedName("pk")
        public int pk;

        @SerializedName("img")
        public String img;

        @SerializedName("display")
        public String display;

        @SerializedName("thumbnail")
        public String thumbnail;

        @SerializedName("user_name")
        public String userName;

        /**
         * Plain int, so a missing or null status cannot be told apart from 0 after parsing.
         */
        @SerializedName("status")
        public int status;

        @SerializedName("updated")
        public String updated;

        @SerializedName("created")
        public String created;

        @SerializedName("receipt_number")
        public String receiptNumber;

        @SerializedName("date_of_receipt")
        public String dateOfReceipt;

        /**
         * Compared with Double.compare in equals and hashed with Double.hashCode, so NaN matches
         * NaN while 0.0 and -0.0 count as different values.
         */
        @SerializedName("amount")
        public double amount;

        @SerializedName("units")
        public int units;

        @SerializedName("remarks")
        public String remarks;

        /**
         * Nested object; equals delegates to BenefitType.equals, and hashCode adds 0 when this is
         * null.
         */
        @SerializedName("benefit_type")
        public BenefitType benefitType;

        @SerializedName("benefit_category")
        public String benefitCategory;

        @SerializedName("benefit_description")
        public String benefitDescription;

        /**
         * Filled from the approver_remarks key; BenefitType maps the same key into its own field,
         * and each is read from its own JSON object.
         */
        @SerializedName("approver_remarks")
        public String approveComments;

        /**
         * Attachments in JSON order; hashCode dereferences this list directly, so it must be
         * non-null before hashing, and equality compares elements pairwise in order.
         */
        @SerializedName("attachments")
        public ArrayList<Attachment> attachments;

        /**
         * Benefit details attached to a receipt; int and boolean fields default to 0 and false
         * when their keys are missing, while the boxed Integer fields stay null.
         */
        public final static class BenefitType {

            @SerializedName("id")
            public int id;

            @SerializedName("points_needed")
            public int pointsNeeded;

            @SerializedName("plan_name")
            public String planName;

            @SerializedName("plan_amount")
            public double planAmount;

            /**
             * Boxed Integer, as are initialValue and benefitGrade, so a missing value stays null
             * rather than 0; equals and hashCode handle null explicitly.
             */
            @SerializedName("sequence")
            public Integer sequence;

            @SerializedName("initial_value")
            public Integer initialValue;

            @SerializedName("benefit_grade")
            public Integer benefitGrade;

            @SerializedName("benefit_to_select")
            public BenefitToSelect benefitToSelect;

            @SerializedName("benefit_category")
            public String benefitCategory;

            @SerializedName("is_points_deductable")
            public boolean isPointsDeductable;

            @SerializedName("points_deduction_frequency")
            public int pointsDeductionFrequency;

            @SerializedName("approver_remarks")
            public String approveComments;

            /**
             * The nested benefitToSelect is rendered through its own toString, and any null field
             * prints as the text null.
             */
            @Override
            public final String toString() {
                return "BenefitType(" +
                        "id=" + this.id +
                        ", pointsNeeded=" + this.pointsNeeded +
                        ", planName=" + this.planName +
                        ", planAmount=" + this.planAmount +
                        ", sequence=" + this.sequence +
                        ", initialValue=" + this.initialValue +
                        ", benefitGrade=" + this.benefitGrade +
                        ", benefitToSelect=" + this.benefitToSelect +
                        ", benefitCategory=" + this.benefitCategory +
                        ", isPointsDeductable=" + this.isPointsDeductable +
                        ", pointsDeductionFrequency=" + this.pointsDeductionFrequency +
                        ", approveComments=" + this.approveComments +
                        ')';
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }

                if (!(other instanceof BenefitType)) {
                    return false;
                }

                BenefitType item = (BenefitType) other;

                // Each field is compared in declaration order and the first mismatch returns
                // false; object fields go through Intrinsics.areEqual, which counts two nulls as
                // equal.
                if (!(this.id == item.id)) return false;
                else if (!(this.pointsNeeded == item.pointsNeeded)) return false;
                else if (!Intrinsics.areEqual(this.planName, item.planName)) return false;
                else if (Double.compare(this.planAmount, item.planAmount) != 0) return false;
                else if (!Intrinsics.areEqual(this.sequence, item.sequence)) return false;
                else if (!Intrinsics.areEqual(this.initialValue, item.initialValue)) return false;
                else if (!Intrinsics.areEqual(this.benefitGrade, item.benefitGrade)) return false;
                else if (!Intrinsics.areEqual(this.benefitToSelect, item.benefitToSelect)) return false;
                else if (!Intrinsics.areEqual(this.benefitCategory, item.benefitCategory)) return false;
                else if (!(this.isPointsDeductable == item.isPointsDeductable)) return false;
                else if (!(this.pointsDeductionFrequency == item.pointsDeductionFrequency)) return false;
                else if (!Intrinsics.areEqual(this.approveComments, item.approveComments)) return false;

                return true;
            }

            @Override
            public final int hashCode() {
                // Folds fields in declaration order as result = result * 31 + fieldHash; the boxed
                // fields and benefitToSelect add 0 when null and the boolean adds 1 or 0, but
                // planName, benefitCategory and approveComments are dereferenced and must be
                // non-null.
                int result = this.id;
                result = result * 31 + this.pointsNeeded;
                result = result * 31 + this.planName.hashCode();
                result = result * 31 + Double.hashCode(this.planAmount);
                result = result * 31 + (this.sequence == null ? 0 : this.sequence.hashCode());
                result = result * 31 + (this.initialValue == null ? 0 : this.initialValue.hashCode());
                result = result * 31 + (this.benefitGrade == null ? 0 : this.benefitGrade.hashCode());
                result = result * 31 + (this.benefitToSelect == null ? 0 : this.benefitToSelect.hashCode());
                result = result * 31 + this.benefitCategory.hashCode();
                result = result * 31 + (this.isPointsDeductable ? 1 : 0);
                result = result * 31 + this.pointsDeductionFrequency;
                return result * 31 + this.approveComments.hashCode();
            }
        }

        /**
         * Selectable benefit option referenced from BenefitType; equality covers id, name and
         * displayName.
         */
        public final static class BenefitToSelect {

            @SerializedName("id")
            public int id;

            @SerializedName("name")
            public String name;

            @SerializedName("display_name")
            public String displayName;

            @Override
            public final String toString() {
                return "BenefitToSelect(" +
                        "id=" + this.id +
                        ", name=" + this.name +
                        ", displayName=" + this.displayName +
                        ')';
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }

                if (!(other instanceof BenefitToSelect)) {
                    return false;
                }

                BenefitToSelect item = (BenefitToSelect) other;

                if (!(this.id == item.id)) return false;
                else if (!Intrinsics.areEqual(this.name, item.name)) return false;
                else if (!Intrinsics.areEqual(this.displayName, item.displayName)) return false;

                return true;
            }

            @Override
            public final int hashCode() {
                // For id 1 the result is (31 + name hash) * 31 + displayName hash; name and
                // displayName must be non-null here.
                return ((this.id * 31 + this.name.hashCode()) * 31 + this.displayName.hashCode());
            }
        }

        /**
         * Attachment reference that can travel through a Parcel; unlike the other nested types its
         * fields are final and this class's code sets them only in the constructor.
         */
        public final static class Attachment implements Parcelable {

            @SerializedName("id")
            public final int id;

            @SerializedName("attachment")
            public final String attachment;

            /**
             * Parameter order is (attachment, id), the same order CREATOR reads them from the
             * parcel; a null attachment makes checkNotNullParameter throw.
             */
            public Attachment(String attachment, int id) {
                Intrinsics.checkNotNullParameter(attachment, "attachment");

                this.attachment = attachment;
                this.id = id;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                Intrinsics.checkNotNullParameter(out, "out");

                // String first, then int: createFromParcel reads in exactly this order, and
                // swapping either side would misread the parcel.
                out.writeString(this.attachment);
                out.writeInt(this.id);
            }

            public static final Parcelable.Creator<Attachment> CREATOR =
                    new Parcelable.Creator<Attachment>() {

                        @Override
                        public Attachment createFromParcel(Parcel source) {
                            Intrinsics.checkNotNullParameter(source, "parcel");

                            // Reads the string then the int, matching writeToParcel; if the parcel
                            // holds a null string the constructor's null check throws.
                            return new Attachment(source.readString(), source.readInt());
                        }

                        @Override
                        public Attachment[] newArray(int size) {
                            // Returns an array of the requested length whose slots are all null.
                            return new Attachment[size];
                        }
                    };


            @Override
            public String toString() {
                return "AttachmentUMW(" +
                        "attachment=" + this.attachment +
                        ", id=" + this.id +
                        ')';
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }

                if (!(other instanceof Attachment)) {
                    return false;
                }

                Attachment item = (Attachment) other;

                if (!Intrinsics.areEqual(this.attachment, item.attachment)) return false;
                else if (!(this.id == item.id)) return false;

                return true;
            }

            @Override
            public int hashCode() {
                // For attachment "a" (hash 97) and id 5 this gives 97 * 31 + 5 = 3012; attachment
                // is non-null whenever the constructor ran.
                return this.attachment.hashCode() * 31 + this.id;
            }

        }

        @Override
        public final String toString() {
            return "Result(" +
                    "pk=" + this.pk +
                    ", img=" + this.img +
                    ", display=" + this.display +
                    ", thumbnail=" + this.thumbnail +
                    ", userName=" + this.userName +
                    ", status=" + this.status +
                    ", updated=" + this.updated +
                    ", created=" + this.created +
                    ", receiptNumber=" + this.receiptNumber +
                    ", dateOfReceipt=" + this.dateOfReceipt +
                    ", amount=" + this.amount +
                    ", units=" + this.units +
                    ", remarks=" + this.remarks +
                    ", benefitType=" + this.benefitType +
                    ", benefitCategory=" + this.benefitCategory +
                    ", benefitDescription=" + this.benefitDescription +
                    ", approveComments=" + this.approveComments +
                    ", attachments=" + this.attachments +
                    ')';
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof ReceiptResult)) {
                return false;
            }

            ReceiptResult item = (ReceiptResult) other;

            // Checks all eighteen fields in declaration order, returning false at the first
            // difference.
            if (!(this.pk == item.pk)) return false;
            else if (!Intrinsics.areEqual(this.img, item.img)) return false;
            else if (!Intrinsics.areEqual(this.display, item.display)) return false;
            else if (!Intrinsics.areEqual(this.thumbnail, item.thumbnail)) return false;
            else if (!Intrinsics.areEqual(this.userName, item.userName)) return false;
            else if (!(this.status == item.status)) return false;
            else if (!Intrinsics.areEqual(this.updated, item.updated)) return false;
            else if (!Intrinsics.areEqual(this.created, item.created)) return false;
            else if (!Intrinsics.areEqual(this.receiptNumber, item.receiptNumber)) return false;
            else if (!Intrinsics.areEqual(this.dateOfReceipt, item.dateOfReceipt)) return false;
            else if (Double.compare(this.amount, item.amount) != 0) return false;
            else if (!(this.units == item.units)) return false;
            else if (!Intrinsics.areEqual(this.remarks, item.remarks)) return false;
            else if (!Intrinsics.areEqual(this.benefitType, item.benefitType)) return false;
            else if (!Intrinsics.areEqual(this.benefitCategory, item.benefitCategory)) return false;
            else if (!Intrinsics.areEqual(this.benefitDescription, item.benefitDescription)) return false;
            else if (!Intrinsics.areEqual(this.approveComments, item.approveComments)) return false;
            else if (!Intrinsics.areEqual(this.attachments, item.attachments)) return false;

            return true;
        }

        @Override
        public final int hashCode() {
            // Same 31-based fold in declaration order; img, display, thumbnail, userName,
            // receiptNumber, dateOfReceipt and attachments are dereferenced directly and must be
            // non-null, while the other object fields add 0 when null.
            int result = this.pk;
            result = result * 31 + this.img.hashCode();
            result = result * 31 + this.display.hashCode();
            result = result * 31 + this.thumbnail.hashCode();
            result = result * 31 + this.userName.hashCode();
            result = result * 31 + this.status;
            result = result * 31 + (this.updated == null ? 0 : this.updated.hashCode());
            result = result * 31 + (this.created == null ? 0 : this.created.hashCode());
            result = result * 31 + this.receiptNumber.hashCode();
            result = result * 31 + this.dateOfReceipt.hashCode();
            result = result * 31 + Double.hashCode(this.amount);
            result = result * 31 + this.units;
            result = result * 31 + (this.remarks == null ? 0 : this.remarks.hashCode());
            result = result * 31 + (this.benefitType == null ? 0 : this.benefitType.hashCode());
            result = result * 31 + (this.benefitCategory == null ? 0 : this.benefitCategory.hashCode());
            result = result * 31 + (this.benefitDescription == null ? 0 : this.benefitDescription.hashCode());
            result = result * 31 + (this.approveComments == null ? 0 : this.approveComments.hashCode());
            return result * 31 + this.attachments.hashCode();
        }
    }

    @Override
    public final String toString() {
        // Prints results through ArrayList.toString, which calls each ReceiptResult's toString, so
        // the output nests every receipt, benefit and attachment.
        return "FBAllReceiptResponseModel(" +
                "count=" + this.count +
                ", next=" + next +
                ", previous=" + previous +
                ", results=" + results +
                ')';
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof AllReceiptResponse)) {
            return false;
        }

        AllReceiptResponse item = (AllReceiptResponse) other;

        // next and previous may hold any Gson-produced type, so their comparison falls to that
        // type's equals through Intrinsics.areEqual.
        if (!(this.count == item.count)) return false;
        else if (!Intrinsics.areEqual(this.next, item.next)) return false;
        else if (!Intrinsics.areEqual(this.previous, item.previous)) return false;
        else if (!Intrinsics.areEqual(this.results, item.results)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Worked case: count 2 with next and previous null gives ((2*31 + 0)*31 + 0)*31 = 59582,
        // plus results.hashCode(), which throws if results is null.
        return (((this.count * 31 + (this.next == null ? 0 : this.next.hashCode())) * 31 + (this.previous == null ? 0 : this.previous.hashCode())) * 31 + this.results.hashCode());
    }
}

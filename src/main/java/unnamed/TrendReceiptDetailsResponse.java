/*
 * Gson model of a paged receipt response: a count, untyped next and previous values and a list of
 * Result records. Each Result carries receipt, customer and approval data with nested
 * AttachmentModel items and ClaimFlowModel steps. Every class has a field-by-field equals, a
 * 31-based hashCode folded in the same field order, and a toString listing the fields;
 * AttachmentModel alone is also Parcelable, writing and reading its attachment string then its id.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class TrendReceiptDetailsResponse {

    /**
     * Primitive int, so an absent count key leaves 0.
     */
    @SerializedName("count")
    public int count;

    /**
     * Declared as Object, so Gson fills it by JSON shape: null stays null, a string becomes a
     * String, a number a Double, an object a map.
     */
    @SerializedName("next")
    public Object next;

    @SerializedName("previous")
    public Object previous;

    @SerializedName("results")
    public List<Result> results;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrendReceiptDetailsResponse)) {
            return false;
        }
        TrendReceiptDetailsResponse trendReceiptDetailsResponse = (TrendReceiptDetailsResponse) obj;
        // count compares by value and the other three fields with null-safe areEqual, so two
        // responses with null next are equal; results lists compare element-wise through
        // Result.equals.
        return this.count == trendReceiptDetailsResponse.count && Intrinsics.areEqual(this.next, trendReceiptDetailsResponse.next) && Intrinsics.areEqual(this.previous, trendReceiptDetailsResponse.previous) && Intrinsics.areEqual(this.results, trendReceiptDetailsResponse.results);
    }

    public int hashCode() {
        // results.hashCode is called directly, so results must be non-null here even though equals
        // accepts null; count enters first, multiplied by 31.
        return this.results.hashCode() + StringUtils.hashString(this.previous, StringUtils.hashString(this.next, this.count * 31, 31), 31);
    }

    public String toString() {
        // The printed prefix is TrendReceiptDetailsResponseModel, not the class name; finish
        // receives the builder, the results list and the closing parenthesis.
        StringBuilder builder = StringUtils.newBuilder("TrendReceiptDetailsResponseModel(count=");
        builder.append(this.count);
        builder.append(", next=");
        builder.append(this.next);
        builder.append(", previous=");
        builder.append(this.previous);
        builder.append(", results=");
        return StringUtils.finish(builder, this.results, ')');
    }

    /**
     * One receipt entry in results; Gson fills fields by their SerializedName keys, and keys
     * absent from the JSON leave the Java defaults 0 or null.
     */
    public static final class Result {

        @SerializedName("amount")
        public double amount;

        @SerializedName("attachments")
        public List<AttachmentModel> attachments;

        /**
         * Filled from the JSON key brand_category_name; userTypeId below comes from brand_category
         * and category from brand, so these Java names differ from their keys.
         */
        @SerializedName("brand_category_name")
        public String userType;

        @SerializedName("brand_category")
        public int userTypeId;

        @SerializedName("brand_model")
        public String brandModel;

        @SerializedName("brand")
        public String category;

        @SerializedName("challenge_date")
        public String challengeDate;

        @SerializedName("challenge_id")
        public String challengeId;

        @SerializedName("claim_flow")
        public List<ClaimFlowModel> claimFlow;

        @SerializedName("created")
        public String created;

        /**
         * Boxed Integer, so a missing or null JSON value stays null; equals handles null through
         * areEqual and hashCode counts it as 0.
         */
        @SerializedName("customer")
        public Integer customer;

        @SerializedName("customer_name")
        public String customerName;

        /**
         * Filled from the JSON key date_of_receipt.
         */
        @SerializedName("date_of_receipt")
        public String activityDate;

        @SerializedName("display")
        public String display;

        /**
         * A list of boxed Integers, compared element-wise in equals.
         */
        @SerializedName("duplicates")
        public List<Integer> duplicates;

        @SerializedName("img")
        public String img;

        @SerializedName("items_count")
        public int itemsCount;

        /**
         * Untyped like next and previous, so its runtime class depends on the JSON shape.
         */
        @SerializedName("parent")
        public Object parent;

        @SerializedName("pk")
        public int pk;

        @SerializedName("receipt_number")
        public int receiptNumber;

        @SerializedName("remarks")
        public String remarks;

        @SerializedName("solution_portfolio")
        public Integer solutionPortfolio;

        /**
         * Primitive int; an absent key leaves 0, which equals and hashCode treat like any other
         * status.
         */
        @SerializedName("status")
        public int status;

        @SerializedName("thumbnail")
        public String thumbnail;

        @SerializedName("total_units")
        public int totalUnits;

        @SerializedName("units")
        public int units;

        @SerializedName("updated")
        public String updated;

        @SerializedName("uploader_remarks")
        public String uploaderRemarks;

        @SerializedName("user_name")
        public String userName;

        /**
         * Immutable pair of an attachment string and an id, also Parcelable so it can be passed
         * through a Bundle or Intent.
         */
        public static final class AttachmentModel implements Parcelable {
            @SerializedName("attachment")
            public final String attachment;
            @SerializedName("id")
            public final int id;
            /**
             * Used by the Android framework to rebuild AttachmentModel instances from a Parcel.
             */
            public static final Creator<AttachmentModel> CREATOR = new AttachmentCreator();

            public static final class AttachmentCreator implements Creator<AttachmentModel> {
                @Override // android.os.Parcelable.Creator
                public AttachmentModel createFromParcel(Parcel parcel) {
                    Intrinsics.checkNotNullParameter(parcel, "parcel");
                    // Reads the string and then the int, the same order writeToParcel writes them;
                    // a null string fails the constructor's non-null check.
                    return new AttachmentModel(parcel.readString(), parcel.readInt());
                }

                @Override // android.os.Parcelable.Creator
                public AttachmentModel[] newArray(int i) {
                    // Returns an array of length i with every slot null.
                    return new AttachmentModel[i];
                }
            }

            public AttachmentModel(String str, int i) {
                // Rejects a null attachment by throwing, so attachment.hashCode below never sees
                // null.
                Intrinsics.checkNotNullParameter(str, "attachment");
                this.attachment = str;
                this.id = i;
            }

            @Override // android.os.Parcelable
            public int describeContents() {
                // 0: no special contents such as file descriptors.
                return 0;
            }

            @Override // java.lang.Object
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof AttachmentModel)) {
                    return false;
                }
                AttachmentModel attachmentModel = (AttachmentModel) obj;
                // The attachment is compared null-safely and the id by value, the same two fields
                // hashCode uses.
                return Intrinsics.areEqual(this.attachment, attachmentModel.attachment) && this.id == attachmentModel.id;
            }

            @Override // java.lang.Object
            public int hashCode() {
                // Example: attachment "a" (hash 97) and id 5 give 97 * 31 + 5 = 3012.
                return (this.attachment.hashCode() * 31) + this.id;
            }

            @Override // java.lang.Object
            public String toString() {
                StringBuilder builder = StringUtils.newBuilder("Attachment(attachment=");
                builder.append(this.attachment);
                builder.append(", id=");
                // finish receives the id and ')' to close the text begun with Attachment(.
                return StringUtils.finish(builder, this.id, ')');
            }

            @Override // android.os.Parcelable
            public void writeToParcel(Parcel parcel, int i) {
                Intrinsics.checkNotNullParameter(parcel, "out");
                // Writes the attachment and then the id; createFromParcel must read in this same
                // order.
                parcel.writeString(this.attachment);
                parcel.writeInt(this.id);
            }
        }

        /**
         * One approval step in claimFlow; every field except status is a string, including level
         * and approverId.
         */
        public static final class ClaimFlowModel {

            /**
             * Filled from the JSON key date; hashCode dereferences it directly, so it must be
             * non-null before hashing.
             */
            @SerializedName("date")
            public String approverActionDate;

            @SerializedName("approver_email")
            public String approverEmail;

            @SerializedName("approver_id")
            public String approverId;

            @SerializedName("approver_name")
            public String approverName;

            @SerializedName("level")
            public String level;

            @SerializedName("remarks")
            public String remarks;

            @SerializedName("status")
            public int status;

            @Override // java.lang.Object
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ClaimFlowModel)) {
                    return false;
                }
                ClaimFlowModel claimFlowModel = (ClaimFlowModel) obj;
                // All seven fields must match; strings compare null-safely through areEqual.
                return Intrinsics.areEqual(this.approverActionDate, claimFlowModel.approverActionDate) && Intrinsics.areEqual(this.approverEmail, claimFlowModel.approverEmail) && Intrinsics.areEqual(this.approverId, claimFlowModel.approverId) && Intrinsics.areEqual(this.approverName, claimFlowModel.approverName) && Intrinsics.areEqual(this.level, claimFlowModel.level) && Intrinsics.areEqual(this.remarks, claimFlowModel.remarks) && this.status == claimFlowModel.status;
            }

            public int hashCode() {
                // Folds approverActionDate first, then email, id, name, level and remarks through
                // nested hashString calls that are each given 31, and adds status last.
                return StringUtils.hashString(this.remarks, StringUtils.hashString(this.level, StringUtils.hashString(this.approverName, StringUtils.hashString(this.approverId, StringUtils.hashString(this.approverEmail, this.approverActionDate.hashCode() * 31, 31), 31), 31), 31), 31) + this.status;
            }

            @Override // java.lang.Object
            public String toString() {
                // The text starts with ClaimFlow(, not the class name, and finish closes it with
                // status and ')'.
                StringBuilder builder = StringUtils.newBuilder("ClaimFlow(approverActionDate=");
                builder.append(this.approverActionDate);
                builder.append(", approverEmail=");
                builder.append(this.approverEmail);
                builder.append(", approverId=");
                builder.append(this.approverId);
                builder.append(", approverName=");
                builder.append(this.approverName);
                builder.append(", level=");
                builder.append(this.level);
                builder.append(", remarks=");
                builder.append(this.remarks);
                builder.append(", status=");
                return StringUtils.finish(builder, this.status, ')');
            }
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Result)) {
                return false;
            }
            Result result = (Result) obj;
            // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, consistent with
            // Double.hashCode in hashCode; every other field is compared by value or by null-safe
            // areEqual.
            return Double.compare(this.amount, result.amount) == 0 && Intrinsics.areEqual(this.attachments, result.attachments) && Intrinsics.areEqual(this.category, result.category) && this.userTypeId == result.userTypeId && Intrinsics.areEqual(this.userType, result.userType) && Intrinsics.areEqual(this.brandModel, result.brandModel) && Intrinsics.areEqual(this.challengeDate, result.challengeDate) && Intrinsics.areEqual(this.challengeId, result.challengeId) && Intrinsics.areEqual(this.claimFlow, result.claimFlow) && Intrinsics.areEqual(this.created, result.created) && Intrinsics.areEqual(this.customer, result.customer) && Intrinsics.areEqual(this.customerName, result.customerName) && Intrinsics.areEqual(this.activityDate, result.activityDate) && Intrinsics.areEqual(this.display, result.display) && Intrinsics.areEqual(this.duplicates, result.duplicates) && Intrinsics.areEqual(this.img, result.img) && this.itemsCount == result.itemsCount && Intrinsics.areEqual(this.parent, result.parent) && this.pk == result.pk && this.receiptNumber == result.receiptNumber && Intrinsics.areEqual(this.remarks, result.remarks) && Intrinsics.areEqual(this.solutionPortfolio, result.solutionPortfolio) && this.status == result.status && Intrinsics.areEqual(this.thumbnail, result.thumbnail) && this.totalUnits == result.totalUnits && this.units == result.units && Intrinsics.areEqual(this.updated, result.updated) && Intrinsics.areEqual(this.uploaderRemarks, result.uploaderRemarks) && Intrinsics.areEqual(this.userName, result.userName);
        }

        public int hashCode() {
            // For amount 1.0, Double.hashCode gives 1072693248, and multiplying by 31 wraps the
            // int to -1106247680; wrapping is expected in this hash.
            int hash = Double.hashCode(this.amount) * 31;
            List<AttachmentModel> attachments = this.attachments;
            // A null list contributes 0 while an empty list contributes 1, its List.hashCode; the
            // sum is then multiplied by 31.
            hash = (hash + (attachments == null ? 0 : attachments.hashCode())) * 31;
            // category and userTypeId are folded in the same order equals compares them, so that
            // equal Results hash equally.
            hash = (StringUtils.hashString(this.category, hash, 31) + this.userTypeId) * 31;
            hash = StringUtils.hashString(this.userType, hash, 31);
            hash = StringUtils.hashString(this.brandModel, hash, 31);
            hash = StringUtils.hashString(this.challengeDate, hash, 31);
            hash = StringUtils.hashString(this.challengeId, hash, 31);
            hash = StringUtils.hashString(this.claimFlow, hash, 31);
            hash = StringUtils.hashString(this.created, hash, 31);
            Integer customer = this.customer;
            // A null customer adds 0; a non-null Integer adds its int value, for example 42 adds
            // 42, before multiplying by 31.
            hash = (hash + (customer == null ? 0 : customer.hashCode())) * 31;
            hash = StringUtils.hashString(this.customerName, hash, 31);
            hash = StringUtils.hashString(this.activityDate, hash, 31);
            hash = StringUtils.hashString(this.display, hash, 31);
            hash = StringUtils.hashString(this.duplicates, hash, 31);
            hash = (StringUtils.hashString(this.img, hash, 31) + this.itemsCount) * 31;
            // pk and receiptNumber are folded in one expression: with pk 3 and receiptNumber 7 the
            // step is ((h + 3) * 31 + 7) * 31, where h is the hashString result.
            hash = ((StringUtils.hashString(this.parent, hash, 31) + this.pk) * 31 + this.receiptNumber) * 31;
            hash = StringUtils.hashString(this.remarks, hash, 31);
            Integer solutionPortfolio = this.solutionPortfolio;
            // Example with a null solutionPortfolio and status 2: ((hash + 0) * 31 + 2) * 31.
            hash = ((hash + (solutionPortfolio == null ? 0 : solutionPortfolio.hashCode())) * 31 + this.status) * 31;
            hash = ((StringUtils.hashString(this.thumbnail, hash, 31) + this.totalUnits) * 31 + this.units) * 31;
            hash = StringUtils.hashString(this.updated, hash, 31);
            String uploaderRemarks = this.uploaderRemarks;
            hash = (hash + (uploaderRemarks == null ? 0 : uploaderRemarks.hashCode())) * 31;
            // userName is dereferenced directly and added without a final multiply, so hashCode
            // needs a non-null userName even though equals accepts null.
            return this.userName.hashCode() + hash;
        }

        public String toString() {
            // Lists fields in the equals order, labelled with the Java names such as category,
            // userType and activityDate rather than the JSON keys.
            StringBuilder builder = StringUtils.newBuilder("Result(amount=");
            builder.append(this.amount);
            builder.append(", attachments=");
            builder.append(this.attachments);
            builder.append(", category=");
            builder.append(this.category);
            builder.append(", userTypeId=");
            builder.append(this.userTypeId);
            builder.append(", userType=");
            builder.append(this.userType);
            builder.append(", brandModel=");
            builder.append(this.brandModel);
            builder.append(", challengeDate=");
            builder.append(this.challengeDate);
            builder.append(", challengeId=");
            builder.append(this.challengeId);
            builder.append(", claimFlow=");
            builder.append(this.claimFlow);
            builder.append(", created=");
            builder.append(this.created);
            builder.append(", customer=");
            builder.append(this.customer);
            builder.append(", customerName=");
            builder.append(this.customerName);
            builder.append(", activityDate=");
            builder.append(this.activityDate);
            builder.append(", display=");
            builder.append(this.display);
            builder.append(", duplicates=");
            builder.append(this.duplicates);
            builder.append(", img=");
            builder.append(this.img);
            builder.append(", itemsCount=");
            builder.append(this.itemsCount);
            builder.append(", parent=");
            builder.append(this.parent);
            builder.append(", pk=");
            builder.append(this.pk);
            builder.append(", receiptNumber=");
            builder.append(this.receiptNumber);
            builder.append(", remarks=");
            builder.append(this.remarks);
            builder.append(", solutionPortfolio=");
            builder.append(this.solutionPortfolio);
            builder.append(", status=");
            builder.append(this.status);
            builder.append(", thumbnail=");
            builder.append(this.thumbnail);
            builder.append(", totalUnits=");
            builder.append(this.totalUnits);
            builder.append(", units=");
            builder.append(this.units);
            builder.append(", updated=");
            builder.append(this.updated);
            builder.append(", uploaderRemarks=");
            builder.append((Object) this.uploaderRemarks);
            builder.append(", userName=");
            return StringUtils.finish(builder, this.userName, ')');
        }
    }
}

/*
 * Gson model of one page of receipts: a total count, next and previous references, and the
 * receipts on this page. The page and each Receipt both have value semantics, comparing every
 * field with null-safe equality and hashing the same fields, so pages parsed from identical JSON
 * compare equal. Receipt fields are final and start at placeholder values set by its no-argument
 * constructor. Gson overwrites the fields present in the JSON by reflection, so any field whose
 * key is missing keeps its placeholder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ReceiptPageResponse {

    public ReceiptPageResponse() {
    }

    /**
     * Boxed, so an absent count stays null and hashes as 0.
     */
    @SerializedName("count")
    public Integer count;

    /**
     * next and previous may be null; equals treats two nulls as equal.
     */
    @SerializedName("next")
    public String next;

    @SerializedName("previous")
    public String previous;

    /**
     * Declared as ArrayList, so it compares by element order and content through List.equals.
     */
    @SerializedName("results")
    public ArrayList<ReceiptPageResponse.Receipt> receipts;

    /**
     * Compares count, next, previous and receipts in that order with the null-safe
     * Intrinsics.areEqual; receipts compare element by element through Receipt.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ReceiptPageResponse)) {
            return false;
        }
        ReceiptPageResponse pageResponse = (ReceiptPageResponse) obj;
        if (!Intrinsics.areEqual(this.count, pageResponse.count)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.next, pageResponse.next)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.previous, pageResponse.previous)) {
            return false;
        }
        return Intrinsics.areEqual(this.receipts, pageResponse.receipts);
    }

    /**
     * Seeds with count's hash, or 0 when count is null, times 31, then folds next and previous in
     * through StringUtils.hashString and adds the hash of the receipts list. With count 2 the seed
     * passed for next is 2 * 31 = 62.
     */
    @Override
    public int hashCode() {
        Integer num = this.count;
        int i = 0;
        if (num != null) {
            i = num.hashCode();
        }
        return (this.receipts == null ? 0 : this.receipts.hashCode()) + StringUtils.hashString(this.previous, StringUtils.hashString(this.next, i * 31, 31), 31);
    }

    /**
     * The label comes from a string literal, not the class name, so renaming the class does not
     * change this output.
     */
    @Override
    public String toString() {
        StringBuilder builder = StringUtils.newBuilder("TrendAllReceiptResponseModel(count=");
        builder.append(this.count);
        builder.append(", next=");
        builder.append(this.next);
        builder.append(", previous=");
        builder.append(this.previous);
        builder.append(", receipts=");
        builder.append(this.receipts);
        builder.append(')');
        return builder.toString();
    }

    /**
     * One receipt. Every field is final and has a placeholder default, and there are no setters,
     * so a Receipt built directly holds only placeholders; real values come from Gson reading
     * JSON.
     */
    public static final class Receipt {

        @SerializedName("amount")
        public final float amount;
        @SerializedName("attachments")
        public final List<Object> attachments;
        /**
         * The JSON key is brand_category_name while the field is userType; to read a different
         * key, change the annotation, not the field name.
         */
        @SerializedName("brand_category_name")
        public final String userType;
        @SerializedName("remarks")
        public final String remarks;
        @SerializedName("updated")
        public final String updated;
        @SerializedName("units")
        public final int units;
        /**
         * Unlike the other keys this one is camel case, so the JSON must send totalUnits exactly.
         */
        @SerializedName("totalUnits")
        public final int total_units;
        @SerializedName("thumbnail")
        public final String thumbnail;
        @SerializedName("status")
        public final int status;
        @SerializedName("solution_portfolio")
        public final int solutionPortfolio;
        @SerializedName("receipt_number")
        public final String receiptNumber;
        @SerializedName("pk")
        public final int pk;
        /**
         * Typed as Object, so Gson fills it with whatever JSON value arrives, such as a map for a
         * JSON object, or null.
         */
        @SerializedName("parent")
        public final Object parent;
        @SerializedName("brand_model")
        public final String brandModel;
        @SerializedName("items_count")
        public final int itemsCount;
        @SerializedName("img")
        public final String img;
        /**
         * Integers read from a JSON array; an absent key leaves it null, like attachments and
         * claimFlow.
         */
        @SerializedName("duplicates")
        public final List<Integer> duplicates;
        @SerializedName("display")
        public final String display;
        /**
         * date_of_receipt lands in activityDate as a raw string, with no date parsing.
         */
        @SerializedName("date_of_receipt")
        public final String activityDate;
        @SerializedName("customer_name")
        public final String customerName;
        /**
         * customer maps to customerId, and brand_category further down maps to userTypeId; both
         * default to -1.
         */
        @SerializedName("customer")
        public final int customerId;
        @SerializedName("created")
        public final String created;
        @SerializedName("claim_flow")
        public final List<Object> claimFlow;
        @SerializedName("challenge_id")
        public final String challengeId;
        @SerializedName("challenge_date")
        public final String challengeDate;
        @SerializedName("brand_category")
        public final int userTypeId;
        /**
         * The JSON key brand fills category; no field is named brand.
         */
        @SerializedName("brand")
        public final String category;
        @SerializedName("uploader_remarks")
        public final String uploaderRemarks;
        @SerializedName("user_name")
        public final String userName;

        /**
         * Sets every field to a placeholder: -1 for int fields, 0.0F for amount, null for the
         * lists and parent, and the same constant string for each String field. Gson calls this
         * no-argument constructor before it assigns fields from JSON, so these values survive only
         * for keys the JSON leaves out.
         */
        public Receipt() {
            // Each check receives a string literal, which is never null, so none of them can
            // throw.
            Intrinsics.checkNotNullParameter("", "category");
            Intrinsics.checkNotNullParameter("", "userType");
            Intrinsics.checkNotNullParameter("", "brandModel");
            Intrinsics.checkNotNullParameter("", "challengeDate");
            Intrinsics.checkNotNullParameter("", "challengeId");
            Intrinsics.checkNotNullParameter("", "created");
            Intrinsics.checkNotNullParameter("", "customerName");
            Intrinsics.checkNotNullParameter("", "activityDate");
            Intrinsics.checkNotNullParameter("", "display");
            Intrinsics.checkNotNullParameter("", "img");
            Intrinsics.checkNotNullParameter("", "receiptNumber");
            Intrinsics.checkNotNullParameter("", "remarks");
            Intrinsics.checkNotNullParameter("", "thumbnail");
            Intrinsics.checkNotNullParameter("", "updated");
            Intrinsics.checkNotNullParameter("", "uploaderRemarks");
            Intrinsics.checkNotNullParameter("", "userName");
            this.amount = 0.0F;
            this.attachments = null;
            this.category = "";
            // -1, not 0, is the value an int field keeps when its key is absent.
            this.userTypeId = -1;
            this.userType = "";
            this.brandModel = "";
            this.challengeDate = "";
            this.challengeId = "";
            this.claimFlow = null;
            this.created = "";
            this.customerId = -1;
            this.customerName = "";
            this.activityDate = "";
            this.display = "";
            this.duplicates = null;
            this.img = "";
            this.itemsCount = -1;
            this.parent = null;
            this.pk = -1;
            this.receiptNumber = "";
            this.remarks = "";
            this.solutionPortfolio = -1;
            this.status = -1;
            this.thumbnail = "";
            this.total_units = -1;
            this.units = -1;
            this.updated = "";
            this.uploaderRemarks = "";
            this.userName = "";
        }

        /**
         * Compares all 29 fields in a fixed order and returns on the first mismatch; lists and
         * parent use their own equals through Intrinsics.areEqual, and null matches null.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof ReceiptPageResponse.Receipt)) {
                return false;
            }
            ReceiptPageResponse.Receipt receipt = (ReceiptPageResponse.Receipt) obj;
            // Float.compare, not ==, so NaN equals NaN and 0.0F differs from -0.0F; this matches
            // the floatToIntBits value that hashCode uses.
            if (Float.compare(this.amount, receipt.amount) != 0) {
                return false;
            }
            if (!Intrinsics.areEqual(this.attachments, receipt.attachments)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.category, receipt.category)) {
                return false;
            }
            if (this.userTypeId != receipt.userTypeId) {
                return false;
            }
            if (!Intrinsics.areEqual(this.userType, receipt.userType)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.brandModel, receipt.brandModel)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.challengeDate, receipt.challengeDate)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.challengeId, receipt.challengeId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.claimFlow, receipt.claimFlow)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.created, receipt.created)) {
                return false;
            }
            if (this.customerId != receipt.customerId) {
                return false;
            }
            if (!Intrinsics.areEqual(this.customerName, receipt.customerName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.activityDate, receipt.activityDate)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.display, receipt.display)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.duplicates, receipt.duplicates)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.img, receipt.img)) {
                return false;
            }
            if (this.itemsCount != receipt.itemsCount) {
                return false;
            }
            if (!Intrinsics.areEqual(this.parent, receipt.parent)) {
                return false;
            }
            if (this.pk != receipt.pk) {
                return false;
            }
            if (!Intrinsics.areEqual(this.receiptNumber, receipt.receiptNumber)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.remarks, receipt.remarks)) {
                return false;
            }
            if (this.solutionPortfolio != receipt.solutionPortfolio) {
                return false;
            }
            if (this.status != receipt.status) {
                return false;
            }
            if (!Intrinsics.areEqual(this.thumbnail, receipt.thumbnail)) {
                return false;
            }
            if (this.total_units != receipt.total_units) {
                return false;
            }
            if (this.units != receipt.units) {
                return false;
            }
            if (!Intrinsics.areEqual(this.updated, receipt.updated)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.uploaderRemarks, receipt.uploaderRemarks)) {
                return false;
            }
            return Intrinsics.areEqual(this.userName, receipt.userName);
        }

        /**
         * Folds the same 29 fields in the order equals checks them, multiplying by 31 between
         * steps, with null lists and a null parent adding 0. From the defaults,
         * floatToIntBits(0.0F) is 0, so result starts at 0, and a null attachments list keeps it
         * at (0 + 0) * 31 = 0 before category is folded in.
         */
        @Override
        public int hashCode() {
            int result = Float.floatToIntBits(this.amount) * 31;
            List<Object> list = this.attachments;
            result = (result + (list == null ? 0 : list.hashCode())) * 31;
            result = (StringUtils.hashString(this.category, result, 31) + this.userTypeId) * 31;
            result = StringUtils.hashString(this.userType, result, 31);
            result = StringUtils.hashString(this.brandModel, result, 31);
            result = StringUtils.hashString(this.challengeDate, result, 31);
            result = StringUtils.hashString(this.challengeId, result, 31);
            List<Object> flow = this.claimFlow;
            result = (result + (flow == null ? 0 : flow.hashCode())) * 31;
            result = (StringUtils.hashString(this.created, result, 31) + this.customerId) * 31;
            result = StringUtils.hashString(this.customerName, result, 31);
            result = StringUtils.hashString(this.activityDate, result, 31);
            result = StringUtils.hashString(this.display, result, 31);
            List<Integer> duplicateIds = this.duplicates;
            result = (result + (duplicateIds == null ? 0 : duplicateIds.hashCode())) * 31;
            result = (StringUtils.hashString(this.img, result, 31) + this.itemsCount) * 31;
            Object obj = this.parent;
            // parent, pk and the following multiply are folded in one expression; int fields are
            // added raw, so a -1 lowers the running value by one before the next * 31.
            result = ((result + (obj == null ? 0 : obj.hashCode())) * 31 + this.pk) * 31;
            result = StringUtils.hashString(this.receiptNumber, result, 31);
            result = ((StringUtils.hashString(this.remarks, result, 31) + this.solutionPortfolio) * 31 + this.status) * 31;
            result = ((StringUtils.hashString(this.thumbnail, result, 31) + this.total_units) * 31 + this.units) * 31;
            result = StringUtils.hashString(this.updated, result, 31);
            result = StringUtils.hashString(this.uploaderRemarks, result, 31);
            // userName is added last, with no further * 31, and unlike the other strings its hash
            // comes from calling hashCode on it directly.
            return this.userName.hashCode() + result;
        }

        /**
         * Prints all fields in the order equals compares them and ends through StringUtils.finish;
         * the lists print through their own toString.
         */
        @Override
        public String toString() {
            StringBuilder builder = StringUtils.newBuilder("Receipt(amount=");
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
            builder.append(", customerId=");
            builder.append(this.customerId);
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
            builder.append(", total_units=");
            builder.append(this.total_units);
            builder.append(", units=");
            builder.append(this.units);
            builder.append(", updated=");
            builder.append(this.updated);
            builder.append(", uploaderRemarks=");
            builder.append(this.uploaderRemarks);
            builder.append(", userName=");
            return StringUtils.finish(builder, this.userName, ')');
        }
    }
}

/*
 * Maps a JSON object with count, next, previous and results keys onto fields through Gson
 * annotations, and carries the result between Android components as a Parcelable. The outer object
 * holds a count, two strings and an optional list of Receipt entries, and each Receipt holds its
 * own list of Attachment entries. Every level writes its fields to a Parcel in a fixed order, with
 * nullable integers and the outer list behind a 0/1 presence flag, and its creator reads them back
 * in exactly that order, so writer and reader must change together. equals, hashCode and toString
 * cover every field of each level.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ReceiptListResponse implements Parcelable {

    /**
     * Nullable; writeToParcel marks a null count with a single 0 and writes no value.
     */
    @SerializedName("count")
    public Integer count;

    /**
     * Can hold null despite the constructor check, because the creator assigns a null parcelled
     * value directly; equals, toString and writeToParcel all accept null here.
     */
    @SerializedName("next")
    public String next;

    @SerializedName("previous")
    public String previous;

    /**
     * Read from the JSON key results; a null list stays distinct from an empty one through the
     * parcel's presence flag.
     */
    @SerializedName("results")
    public ArrayList<Receipt> receipts;

    /**
     * Starts with count 0, empty next and previous and a null receipt list.
     */
    public ReceiptListResponse() {
        this(0, "", "", null);
    }

    /**
     * Keeps the list reference it is given, so a caller holding that list sees later changes
     * through this object.
     */
    public ReceiptListResponse(Integer count, String next, String previous, ArrayList<Receipt> receipts) {
        // next and previous must be non-null here; the creator passes empty strings in and then
        // restores the parcelled values, which may be null.
        Intrinsics.checkNotNullParameter(next, "next");
        Intrinsics.checkNotNullParameter(previous, "previous");
        this.count = count;
        this.next = next;
        this.previous = previous;
        this.receipts = receipts;
    }

    /**
     * One receipt entry; every field is public and mutable except attachments, whose reference is
     * fixed while its contents can still change.
     */
    public static final class Receipt implements Parcelable {

        @SerializedName("pk")
        public Integer pk;

        @SerializedName("img")
        public String img;

        @SerializedName("display")
        public String display;

        @SerializedName("thumbnail")
        public String thumbnail;

        @SerializedName("user_name")
        public String userName;

        @SerializedName("status")
        public Integer status;

        @SerializedName("updated")
        public String updated;

        @SerializedName("receipt_number")
        public String receiptNumber;

        @SerializedName("brand")
        public String brand;

        @SerializedName("brand_model")
        public String brandModel;

        @SerializedName("brand_category")
        public Integer brandCategory;

        @SerializedName("brand_category_name")
        public String brandCategoryName;

        /**
         * A primitive, so it has no null state and is parcelled as a raw double with no presence
         * flag.
         */
        @SerializedName("amount")
        public double amount;

        @SerializedName("units")
        public Integer units;

        @SerializedName("date_of_receipt")
        public String dateOfReceipt;

        @SerializedName("remarks")
        public String remarks;

        @SerializedName("items_count")
        public Integer itemsCount;

        /**
         * Filled from the JSON key total_units, not from a key matching the field name.
         */
        @SerializedName("total_units")
        public Integer totalPoint;

        /**
         * Parcelled as a size followed by each entry with no presence flag, so it must be non-null
         * whenever the receipt is written.
         */
        @SerializedName("attachments")
        public final ArrayList<Attachment> attachments;

        /**
         * Rejects a null img, display, thumbnail or attachments; the other strings and every
         * Integer may be null. ReceiptCreator passes parcelled strings straight in, so those three
         * must have been non-null when written.
         */
        public Receipt(Integer pk, String img, String display, String thumbnail, String userName, Integer status, String updated, String receiptNumber, String brand, String brandModel, Integer brandCategory, String brandCategoryName, double amount, Integer units, String dateOfReceipt, String remarks, Integer itemsCount, Integer totalPoint, ArrayList<Attachment> attachments) {
            Intrinsics.checkNotNullParameter(img, "img");
            Intrinsics.checkNotNullParameter(display, "display");
            Intrinsics.checkNotNullParameter(thumbnail, "thumbnail");
            Intrinsics.checkNotNullParameter(attachments, "attachments");
            this.pk = pk;
            this.img = img;
            this.display = display;
            this.thumbnail = thumbnail;
            this.userName = userName;
            this.status = status;
            this.updated = updated;
            this.receiptNumber = receiptNumber;
            this.brand = brand;
            this.brandModel = brandModel;
            this.brandCategory = brandCategory;
            this.brandCategoryName = brandCategoryName;
            this.amount = amount;
            this.units = units;
            this.dateOfReceipt = dateOfReceipt;
            this.remarks = remarks;
            this.itemsCount = itemsCount;
            this.totalPoint = totalPoint;
            this.attachments = attachments;
        }

        /**
         * Immutable pair of an attachment string and an integer id.
         */
        public static final class Attachment implements Parcelable {

            @SerializedName("attachment")
            public final String attachment;

            @SerializedName("id")
            public final int id;

            public Attachment(String attachment, int id) {
                Intrinsics.checkNotNullParameter(attachment, "attachment");
                this.attachment = attachment;
                this.id = id;
            }

            @Override // android.os.Parcelable
            public int describeContents() {
                return 0;
            }

            @Override // android.os.Parcelable
            public void writeToParcel(Parcel out, int flags) {
                Intrinsics.checkNotNullParameter(out, "out");
                // Order must match AttachmentCreator: the string first, then the int.
                out.writeString(this.attachment);
                out.writeInt(this.id);
            }

            /**
             * The text begins with Docs(attachment= rather than the class name.
             */
            public String toString() {
                StringBuilder u = StringUtils.newBuilder("Docs(attachment=");
                u.append(this.attachment);
                u.append(", id=");
                return StringUtils.finish(u, this.id, ')');
            }

            /**
             * Equal only when both the string, compared null-safely, and the id match.
             */
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof Attachment)) {
                    return false;
                }
                Attachment attachment = (Attachment) obj;
                if (!Intrinsics.areEqual(this.attachment, attachment.attachment)) {
                    return false;
                }
                return this.id == attachment.id;
            }

            public int hashCode() {
                // Example: attachment "a" (String hash 97) with id 5 gives 97 * 31 + 5 = 3012.
                return (this.attachment.hashCode() * 31) + this.id;
            }

            public static final class AttachmentCreator implements Parcelable.Creator<Attachment> {
                @Override // android.os.Parcelable.Creator
                public Attachment createFromParcel(Parcel parcel) {
                    Intrinsics.checkNotNullParameter(parcel, "parcel");
                    // Java evaluates arguments left to right, so the string is read before the
                    // int, mirroring writeToParcel.
                    return new Attachment(parcel.readString(), parcel.readInt());
                }

                @Override // android.os.Parcelable.Creator
                public Attachment[] newArray(int size) {
                    // Returns an array of nulls of the requested length, used when a Parcel reads
                    // an array of this type.
                    return new Attachment[size];
                }
            }

            /**
             * Android's Parcel finds the creator through this public static CREATOR field when it
             * unparcels the type by class name.
             */
            public static final Parcelable.Creator<Attachment> CREATOR = new AttachmentCreator();
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            return 0;
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Each nullable Integer is written as a lone 0 for null, or 1 followed by its value;
            // pk 7 becomes the ints 1, 7.
            Integer num = this.pk;
            if (num == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                out.writeInt(num);
            }
            // Strings carry no flag of their own; Parcel.writeString records null itself and
            // readString gives it back as null.
            out.writeString(this.img);
            out.writeString(this.display);
            out.writeString(this.thumbnail);
            out.writeString(this.userName);
            Integer num2 = this.status;
            if (num2 == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                out.writeInt(num2);
            }
            out.writeString(this.updated);
            out.writeString(this.receiptNumber);
            out.writeString(this.brand);
            out.writeString(this.brandModel);
            Integer num3 = this.brandCategory;
            if (num3 == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                out.writeInt(num3);
            }
            out.writeString(this.brandCategoryName);
            // Sits between brandCategoryName and units; ReceiptCreator reads the double at the
            // same position.
            out.writeDouble(this.amount);
            Integer num4 = this.units;
            if (num4 == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                out.writeInt(num4);
            }
            out.writeString(this.dateOfReceipt);
            out.writeString(this.remarks);
            Integer num5 = this.itemsCount;
            if (num5 == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                out.writeInt(num5);
            }
            Integer num6 = this.totalPoint;
            if (num6 == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                out.writeInt(num6);
            }
            // Each attachment is written inline with no type header, so the reader must apply
            // Attachment.CREATOR exactly this many times.
            ArrayList<Attachment> arrayList = this.attachments;
            out.writeInt(arrayList.size());
            for (Attachment attachment : arrayList) {
                attachment.writeToParcel(out, flags);
            }
        }

        /**
         * Lists every field in declaration order as name=value; a null field prints as null and
         * attachments prints through ArrayList's own toString.
         */
        public String toString() {
            StringBuilder u = StringUtils.newBuilder("Receipt(pk=");
            u.append(this.pk);
            u.append(", img=");
            u.append(this.img);
            u.append(", display=");
            u.append(this.display);
            u.append(", thumbnail=");
            u.append(this.thumbnail);
            u.append(", userName=");
            u.append(this.userName);
            u.append(", status=");
            u.append(this.status);
            u.append(", updated=");
            u.append(this.updated);
            u.append(", receiptNumber=");
            u.append(this.receiptNumber);
            u.append(", brand=");
            u.append(this.brand);
            u.append(", brandModel=");
            u.append(this.brandModel);
            u.append(", brandCategory=");
            u.append(this.brandCategory);
            u.append(", brandCategoryName=");
            u.append(this.brandCategoryName);
            u.append(", amount=");
            u.append(this.amount);
            u.append(", units=");
            u.append(this.units);
            u.append(", dateOfReceipt=");
            u.append(this.dateOfReceipt);
            u.append(", remarks=");
            u.append(this.remarks);
            u.append(", itemsCount=");
            u.append(this.itemsCount);
            u.append(", totalPoint=");
            u.append(this.totalPoint);
            u.append(", attachments=");
            u.append(this.attachments);
            u.append(')');
            return u.toString();
        }

        /**
         * Compares all nineteen fields in declaration order and returns at the first difference;
         * Intrinsics.areEqual treats two nulls as equal.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Receipt)) {
                return false;
            }
            Receipt receipt = (Receipt) obj;
            if (!Intrinsics.areEqual(this.pk, receipt.pk)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.img, receipt.img)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.display, receipt.display)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.thumbnail, receipt.thumbnail)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.userName, receipt.userName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.status, receipt.status)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.updated, receipt.updated)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.receiptNumber, receipt.receiptNumber)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.brand, receipt.brand)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.brandModel, receipt.brandModel)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.brandCategory, receipt.brandCategory)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.brandCategoryName, receipt.brandCategoryName)) {
                return false;
            }
            double d = this.amount;
            double d2 = receipt.amount;
            // Double.compare rather than ==, so two NaN amounts count as equal while 0.0 and -0.0
            // do not, which matches Double.hashCode below.
            if (Double.compare(d, d2) != 0) {
                return false;
            }
            if (!Intrinsics.areEqual(this.units, receipt.units)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.dateOfReceipt, receipt.dateOfReceipt)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.remarks, receipt.remarks)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.itemsCount, receipt.itemsCount)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.totalPoint, receipt.totalPoint)) {
                return false;
            }
            // The lists are equal only when they hold equal attachments in the same order.
            return Intrinsics.areEqual(this.attachments, receipt.attachments);
        }

        /**
         * Apart from the StringUtils.hashString steps for img, display and thumbnail, each field
         * adds its hash, or 0 when null, to the running value, which is then multiplied by 31.
         * Example: pk 7 starts the chain at 7 * 31 = 217.
         */
        public int hashCode() {
            Integer num = this.pk;
            int hashCode = (num != null ? num.hashCode() : 0) * 31;
            int hashCode2 = StringUtils.hashString(this.img, hashCode, 31);
            int hashCode3 = StringUtils.hashString(this.display, hashCode2, 31);
            int hashCode4 = StringUtils.hashString(this.thumbnail, hashCode3, 31);
            String str4 = this.userName;
            int hashCode5 = (hashCode4 + (str4 != null ? str4.hashCode() : 0)) * 31;
            Integer num2 = this.status;
            int hashCode6 = (hashCode5 + (num2 != null ? num2.hashCode() : 0)) * 31;
            String str5 = this.updated;
            int hashCode7 = (hashCode6 + (str5 != null ? str5.hashCode() : 0)) * 31;
            String str6 = this.receiptNumber;
            int hashCode8 = (hashCode7 + (str6 != null ? str6.hashCode() : 0)) * 31;
            String str7 = this.brand;
            int hashCode9 = (hashCode8 + (str7 != null ? str7.hashCode() : 0)) * 31;
            String str8 = this.brandModel;
            int hashCode10 = (hashCode9 + (str8 != null ? str8.hashCode() : 0)) * 31;
            Integer num3 = this.brandCategory;
            int hashCode11 = (hashCode10 + (num3 != null ? num3.hashCode() : 0)) * 31;
            String str9 = this.brandCategoryName;
            int hashCode12 = (hashCode11 + (str9 != null ? str9.hashCode() : 0)) * 31;
            // Double.hashCode works from the bit pattern of the value, so it agrees with the
            // Double.compare test in equals.
            int hashCode13 = (Double.hashCode(this.amount) + hashCode12) * 31;
            Integer num4 = this.units;
            int hashCode14 = (hashCode13 + (num4 != null ? num4.hashCode() : 0)) * 31;
            String str10 = this.dateOfReceipt;
            int hashCode15 = (hashCode14 + (str10 != null ? str10.hashCode() : 0)) * 31;
            String str11 = this.remarks;
            int hashCode16 = (hashCode15 + (str11 != null ? str11.hashCode() : 0)) * 31;
            Integer num5 = this.itemsCount;
            int hashCode17 = (hashCode16 + (num5 != null ? num5.hashCode() : 0)) * 31;
            Integer num6 = this.totalPoint;
            int hashCode18 = (hashCode17 + (num6 != null ? num6.hashCode() : 0)) * 31;
            // The attachments hash is added last, with no multiply and no null check, relying on
            // the constructor's non-null rule.
            return this.attachments.hashCode() + hashCode18;
        }

        public static final class ReceiptCreator implements Parcelable.Creator<Receipt> {
            @Override // android.os.Parcelable.Creator
            public Receipt createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The flag is read first and the value is read only when the flag is non-zero, so
                // a null field takes one int in the parcel and a set field takes two.
                Integer valueOf = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                String readString = parcel.readString();
                String readString2 = parcel.readString();
                String readString3 = parcel.readString();
                String readString4 = parcel.readString();
                Integer valueOf2 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                String readString5 = parcel.readString();
                String readString6 = parcel.readString();
                String readString7 = parcel.readString();
                String readString8 = parcel.readString();
                Integer valueOf3 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                String readString9 = parcel.readString();
                // Every read follows writeToParcel field by field; a missing or extra read shifts
                // all later fields onto the wrong data.
                double readDouble = parcel.readDouble();
                Integer valueOf4 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                String readString10 = parcel.readString();
                String readString11 = parcel.readString();
                Integer valueOf5 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer valueOf6 = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                // Attachment count written by writeToParcel; a count of 0 skips the loop and
                // yields an empty, non-null list.
                int readInt = parcel.readInt();
                ArrayList<Attachment> arrayList = new ArrayList<>(readInt);
                // each call reads one attachment into the list and returns the next index
                for (int i = 0; i != readInt; i = StringUtils.readInto(Attachment.CREATOR, parcel, arrayList, i, 1)) {
                }
                return new Receipt(valueOf, readString, readString2, readString3, readString4, valueOf2, readString5, readString6, readString7, readString8, valueOf3, readString9, readDouble, valueOf4, readString10, readString11, valueOf5, valueOf6, arrayList);
            }

            @Override // android.os.Parcelable.Creator
            public Receipt[] newArray(int size) {
                return new Receipt[size];
            }
        }

        /**
         * ReceiptListResponseCreator uses this creator for each entry of the outer list.
         */
        public static final Parcelable.Creator<Receipt> CREATOR = new ReceiptCreator();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Layout: count as flag plus optional value, next, previous, then the list. Example: count
        // 3 with two receipts gives the ints 1, 3, the two strings, the ints 1, 2 and then two
        // receipt blocks.
        Integer num = this.count;
        if (num == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(num);
        }
        out.writeString(this.next);
        out.writeString(this.previous);
        ArrayList<Receipt> arrayList = this.receipts;
        // A null list is written as one 0 int with no size, which the creator turns back into
        // null.
        if (arrayList == null) {
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        out.writeInt(arrayList.size());
        for (Receipt receipt : arrayList) {
            receipt.writeToParcel(out, flags);
        }
    }

    public String toString() {
        // The printed label is LedAllReceiptResponseModel, not the class name.
        StringBuilder u = StringUtils.newBuilder("LedAllReceiptResponseModel(count=");
        u.append(this.count);
        u.append(", next=");
        u.append(this.next);
        u.append(", previous=");
        u.append(this.previous);
        u.append(", receipts=");
        u.append(this.receipts);
        u.append(')');
        return u.toString();
    }

    /**
     * Equal when count, next, previous and the receipt lists all match, where null matches only
     * null.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReceiptListResponse)) {
            return false;
        }
        ReceiptListResponse receiptListResponse = (ReceiptListResponse) obj;
        if (!Intrinsics.areEqual(this.count, receiptListResponse.count)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.next, receiptListResponse.next)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.previous, receiptListResponse.previous)) {
            return false;
        }
        return Intrinsics.areEqual(this.receipts, receiptListResponse.receipts);
    }

    /**
     * Same 31-step folding as Receipt.hashCode; a null count contributes 0 and a null list adds
     * nothing at the end.
     */
    public int hashCode() {
        Integer num = this.count;
        int hashCode = (num != null ? num.hashCode() : 0) * 31;
        int hashCode1 = StringUtils.hashString(this.next, hashCode, 31);
        int hashCode2 = StringUtils.hashString(this.previous, hashCode1, 31);
        ArrayList<Receipt> arrayList = this.receipts;
        if (arrayList != null) {
            return hashCode2 + arrayList.hashCode();
        }
        return hashCode2;
    }

    /**
     * Points at ReceiptListResponseCreator, which is declared at top level in this file rather
     * than nested in the class.
     */
    public static final Parcelable.Creator<ReceiptListResponse> CREATOR = new ReceiptListResponseCreator();
}

/**
 * Reverses ReceiptListResponse.writeToParcel by reading the same sequence of ints, strings and
 * receipt blocks.
 */
final class ReceiptListResponseCreator implements Parcelable.Creator<ReceiptListResponse> {
    @Override // android.os.Parcelable.Creator
    public ReceiptListResponse createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Stays null unless the list flag is non-zero, so a null list comes back as null rather
        // than empty.
        ArrayList<ReceiptListResponse.Receipt> receipts = null;
        Integer valueOf = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
        String readString = parcel.readString();
        String readString2 = parcel.readString();
        if (parcel.readInt() != 0) {
            // Size written before the receipts; 0 leaves an empty, non-null list.
            int readInt = parcel.readInt();
            receipts = new ArrayList<>(readInt);
            // each call reads one receipt into the list and returns the next index
            for (int i = 0; i != readInt; i = StringUtils.readInto(ReceiptListResponse.Receipt.CREATOR, parcel, receipts, i, 1)) {
            }
        }
        // The constructor rejects a null next or previous, so empty strings are passed in and the
        // parcelled values, which may be null, are assigned afterwards.
        ReceiptListResponse response = new ReceiptListResponse(valueOf, readString != null ? readString : "", readString2 != null ? readString2 : "", receipts);
        response.next = readString;
        response.previous = readString2;
        return response;
    }

    @Override // android.os.Parcelable.Creator
    public ReceiptListResponse[] newArray(int size) {
        return new ReceiptListResponse[size];
    }
}

/*
 * Receipt detail record filled from JSON through Gson keys and passed between Android components
 * as a Parcel. writeToParcel and CREATOR.createFromParcel must move the 22 fields in exactly the
 * same order and with the same types. The nested BenefitType2 is written by its own writeToParcel
 * and read back by its CREATOR, and attachments go as a count followed by each element. equals
 * compares every field, hashCode folds the same fields with a factor of 31, and toString prints
 * them in parcel order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import com.google.gson.annotations.SerializedName;
import unnamed.TrendReceiptDetailsResponse.Result.AttachmentModel;
import kotlin.jvm.internal.Intrinsics;

public final class UmwDetailResponseModel implements Parcelable {

    /**
     * Reads values in the order writeToParcel wrote them; reordering either side without the other
     * shifts every later read onto the wrong field.
     */
    public static final Parcelable.Creator<UmwDetailResponseModel> CREATOR = new Parcelable.Creator<UmwDetailResponseModel>() {
        @Override
        public UmwDetailResponseModel createFromParcel(Parcel parcel) {
            // A null parcel throws before any read.
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // pk comes first, matching the first writeInt in writeToParcel.
            int pk = parcel.readInt();
            String img = parcel.readString();
            String display = parcel.readString();
            String thumbnail = parcel.readString();
            String userName = parcel.readString();
            String dependent = parcel.readString();
            int status = parcel.readInt();
            String updated = parcel.readString();
            String created = parcel.readString();
            String receiptNumber = parcel.readString();
            String dateOfReceipt = parcel.readString();
            // amount is read as a double and units as an int, the same widths that writeDouble and
            // writeInt used.
            double amount = parcel.readDouble();
            int units = parcel.readInt();
            // remarks, benefitCategory, benefitCategoryNew and benefitDescription are the strings
            // not passed to Intrinsics.checkNotNullParameter in the constructor. A null written by writeString comes back as
            // null here.
            String remarks = parcel.readString();
            // No presence marker precedes this object, so the read consumes exactly what
            // benefitType.writeToParcel put in, and the next string follows.
            BenefitType2 benefitType = BenefitType2.CREATOR.createFromParcel(parcel);
            String benefitCategory = parcel.readString();
            int benefitCategoryId = parcel.readInt();
            String benefitCategoryNew = parcel.readString();
            String benefitDescription = parcel.readString();
            // approveComments and userFullName are checked non-null by the constructor, so a null
            // read for either cannot become a new object.
            String approveComments = parcel.readString();
            String userFullName = parcel.readString();
            // Count written from attachments.size(); the list is presized to it, and a count of
            // zero leaves an empty list.
            int attachmentCount = parcel.readInt();
            ArrayList attachments = new ArrayList(attachmentCount);
            for (int i = 0; i != attachmentCount; i++) {
                attachments.add(AttachmentModel.CREATOR.createFromParcel(parcel));
            }
            // Arguments follow the constructor's order; a null read back for any checked string
            // makes the constructor throw.
            return new UmwDetailResponseModel(pk, img, display, thumbnail, userName, dependent, status, updated, created, receiptNumber, dateOfReceipt, amount, units, remarks, benefitType, benefitCategory, benefitCategoryId, benefitCategoryNew, benefitDescription, approveComments, userFullName, attachments);
        }

        @Override
        public UmwDetailResponseModel[] newArray(int i) {
            return new UmwDetailResponseModel[i];
        }
    };

    /**
     * Fields other than approveComments, attachments and user_full_name are mutable, so a value
     * can change after it was hashed; instances used as map keys must not be changed.
     */
    @SerializedName("amount")
    public double amount;
    /**
     * Bound to the JSON key approver_remarks, which is separate from remarks.
     */
    @SerializedName("approver_remarks")
    public final String approveComments;
    /**
     * The reference is final, but the list itself is mutable, and its contents feed equals and
     * hashCode.
     */
    @SerializedName("attachments")
    public final ArrayList<AttachmentModel> attachments;
    @SerializedName("benefit_category")
    public String benefitCategory;
    @SerializedName("benefit_category_id")
    public int benefitCategoryId;
    @SerializedName("benefit_category_new")
    public String benefitCategoryNew;
    @SerializedName("benefit_description")
    public String benefitDescription;
    /**
     * Nested Parcelable; its own writeToParcel and CREATOR define its part of the parcel.
     */
    @SerializedName("benefit_type")
    public BenefitType2 benefitType;
    @SerializedName("created")
    public String created;
    @SerializedName("date_of_receipt")
    public String dateOfReceipt;
    @SerializedName("dependent")
    public String dependent;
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
    /**
     * Keeps its snake_case field name, which is also the label toString prints.
     */
    @SerializedName("user_full_name")
    public final String user_full_name;
    @SerializedName("user_name")
    public String userName;

    /**
     * Every reference argument except remarks, benefitCategory, benefitCategoryNew and
     * benefitDescription goes through Intrinsics.checkNotNullParameter with its parameter name. hashCode and writeToParcel
     * dereference benefitType and attachments directly, so both must be non-null.
     */
    public UmwDetailResponseModel(int pk, String img, String display, String thumbnail, String userName, String dependent, int status, String updated, String created, String receiptNumber, String dateOfReceipt, double amount, int units, String remarks, BenefitType2 benefitType, String benefitCategory, int benefitCategoryId, String benefitCategoryNew, String benefitDescription, String approveComments, String user_full_name, ArrayList<AttachmentModel> attachments) {
        Intrinsics.checkNotNullParameter(img, "img");
        Intrinsics.checkNotNullParameter(display, "display");
        Intrinsics.checkNotNullParameter(thumbnail, "thumbnail");
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(dependent, "dependent");
        Intrinsics.checkNotNullParameter(updated, "updated");
        Intrinsics.checkNotNullParameter(created, "created");
        Intrinsics.checkNotNullParameter(receiptNumber, "receiptNumber");
        Intrinsics.checkNotNullParameter(dateOfReceipt, "dateOfReceipt");
        Intrinsics.checkNotNullParameter(benefitType, "benefitType");
        Intrinsics.checkNotNullParameter(approveComments, "approveComments");
        Intrinsics.checkNotNullParameter(user_full_name, "user_full_name");
        Intrinsics.checkNotNullParameter(attachments, "attachments");
        // Fields are assigned as given; the list is stored by reference, so later changes to it
        // show here.
        this.pk = pk;
        this.img = img;
        this.display = display;
        this.thumbnail = thumbnail;
        this.userName = userName;
        this.dependent = dependent;
        this.status = status;
        this.updated = updated;
        this.created = created;
        this.receiptNumber = receiptNumber;
        this.dateOfReceipt = dateOfReceipt;
        this.amount = amount;
        this.units = units;
        this.remarks = remarks;
        this.benefitType = benefitType;
        this.benefitCategory = benefitCategory;
        this.benefitCategoryId = benefitCategoryId;
        this.benefitCategoryNew = benefitCategoryNew;
        this.benefitDescription = benefitDescription;
        this.approveComments = approveComments;
        this.user_full_name = user_full_name;
        this.attachments = attachments;
    }

    /**
     * Zero, since no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Same-reference shortcut, then a type check; the class is final, so instanceof admits
        // only this type.
        if (this == obj) return true;
        if (!(obj instanceof UmwDetailResponseModel)) return false;
        UmwDetailResponseModel other = (UmwDetailResponseModel) obj;
        if (this.pk != other.pk) return false;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals.
        if (!Intrinsics.areEqual(this.img, other.img)) return false;
        if (!Intrinsics.areEqual(this.display, other.display)) return false;
        if (!Intrinsics.areEqual(this.thumbnail, other.thumbnail)) return false;
        if (!Intrinsics.areEqual(this.userName, other.userName)) return false;
        if (!Intrinsics.areEqual(this.dependent, other.dependent)) return false;
        if (this.status != other.status) return false;
        if (!Intrinsics.areEqual(this.updated, other.updated)) return false;
        if (!Intrinsics.areEqual(this.created, other.created)) return false;
        if (!Intrinsics.areEqual(this.receiptNumber, other.receiptNumber)) return false;
        if (!Intrinsics.areEqual(this.dateOfReceipt, other.dateOfReceipt)) return false;
        // Boxing makes this Double.equals, so NaN equals NaN and 0.0 differs from -0.0, consistent
        // with Double.hashCode in hashCode.
        if (!Intrinsics.areEqual(Double.valueOf(this.amount), Double.valueOf(other.amount))) return false;
        if (this.units != other.units) return false;
        if (!Intrinsics.areEqual(this.remarks, other.remarks)) return false;
        // benefitType uses BenefitType2's own equals.
        if (!Intrinsics.areEqual(this.benefitType, other.benefitType)) return false;
        if (!Intrinsics.areEqual(this.benefitCategory, other.benefitCategory)) return false;
        if (this.benefitCategoryId != other.benefitCategoryId) return false;
        if (!Intrinsics.areEqual(this.benefitCategoryNew, other.benefitCategoryNew)) return false;
        if (!Intrinsics.areEqual(this.benefitDescription, other.benefitDescription)) return false;
        if (!Intrinsics.areEqual(this.approveComments, other.approveComments)) return false;
        if (!Intrinsics.areEqual(this.user_full_name, other.user_full_name)) return false;
        // ArrayList equality compares attachments element by element, in order.
        return Intrinsics.areEqual(this.attachments, other.attachments);
    }

    @Override
    public int hashCode() {
        // Seeds the accumulator with pk; each later step combines the next field in the order
        // equals checks them, and int overflow wraps silently.
        int i = pk * 31;
        int i1 = StringUtils.hashString(img, i, 31);
        int i2 = StringUtils.hashString(display, i1, 31);
        int i3 = StringUtils.hashString(thumbnail, i2, 31);
        int i4 = StringUtils.hashString(userName, i3, 31);
        // Ints such as status are added after the preceding string step, and the sum is multiplied
        // by 31.
        int i5 = (StringUtils.hashString(dependent, i4, 31) + status) * 31;
        int i6 = StringUtils.hashString(updated, i5, 31);
        int i7 = StringUtils.hashString(created, i6, 31);
        int i8 = StringUtils.hashString(receiptNumber, i7, 31);
        int i9 = StringUtils.hashString(dateOfReceipt, i8, 31);
        // Example: with amount 0.0 (Double.hashCode 0), i9 = 1 and units = 2, this gives (1 * 31 +
        // 2) * 31 = 1023.
        int i10 = ((Double.hashCode(amount) + i9) * 31 + units) * 31;
        String remarks = this.remarks;
        // The four unchecked strings contribute 0 when null instead of throwing.
        int i11 = (i10 + (remarks == null ? 0 : remarks.hashCode())) * 31;
        int i12 = (benefitType.hashCode() + i11) * 31;
        String benefitCategory = this.benefitCategory;
        // benefitCategoryId joins right after benefitCategory, mirroring equals.
        int i13 = ((i12 + (benefitCategory == null ? 0 : benefitCategory.hashCode())) * 31 + benefitCategoryId) * 31;
        String benefitCategoryNew = this.benefitCategoryNew;
        int i14 = (i13 + (benefitCategoryNew == null ? 0 : benefitCategoryNew.hashCode())) * 31;
        String benefitDescription = this.benefitDescription;
        int i15 = (i14 + (benefitDescription != null ? benefitDescription.hashCode() : 0)) * 31;
        int i16 = StringUtils.hashString(approveComments, i15, 31);
        int i17 = StringUtils.hashString(user_full_name, i16, 31);
        // attachments is added last, without a further multiply by 31.
        return attachments.hashCode() + i17;
    }

    @Override
    public String toString() {
        // Appends the fields in parcel order; a null string prints as the text null.
        StringBuilder builder = StringUtils.newBuilder("UMWDetailResponseModel(pk=");
        builder.append(this.pk);
        builder.append(", img=");
        builder.append(this.img);
        builder.append(", display=");
        builder.append(this.display);
        builder.append(", thumbnail=");
        builder.append(this.thumbnail);
        builder.append(", userName=");
        builder.append(this.userName);
        builder.append(", dependent=");
        builder.append(this.dependent);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(", updated=");
        builder.append(this.updated);
        builder.append(", created=");
        builder.append(this.created);
        builder.append(", receiptNumber=");
        builder.append(this.receiptNumber);
        builder.append(", dateOfReceipt=");
        builder.append(this.dateOfReceipt);
        builder.append(", amount=");
        builder.append(this.amount);
        builder.append(", units=");
        builder.append(this.units);
        builder.append(", remarks=");
        builder.append(this.remarks);
        builder.append(", benefitType=");
        builder.append(this.benefitType);
        builder.append(", benefitCategory=");
        builder.append(this.benefitCategory);
        builder.append(", benefitCategoryId=");
        builder.append(this.benefitCategoryId);
        builder.append(", benefitCategoryNew=");
        builder.append(this.benefitCategoryNew);
        builder.append(", benefitDescription=");
        builder.append(this.benefitDescription);
        builder.append(", approveComments=");
        builder.append(this.approveComments);
        builder.append(", user_full_name=");
        builder.append(this.user_full_name);
        builder.append(", attachments=");
        // Prints the list through ArrayList.toString, with one entry per attachment.
        builder.append(this.attachments);
        builder.append(')');
        return builder.toString();
    }

    /**
     * Flags i are passed unchanged to the nested benefitType and attachment writes.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The message names the parameter out; a null parcel throws before anything is written.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.pk);
        parcel.writeString(this.img);
        parcel.writeString(this.display);
        parcel.writeString(this.thumbnail);
        parcel.writeString(this.userName);
        parcel.writeString(this.dependent);
        parcel.writeInt(this.status);
        parcel.writeString(this.updated);
        parcel.writeString(this.created);
        parcel.writeString(this.receiptNumber);
        parcel.writeString(this.dateOfReceipt);
        parcel.writeDouble(this.amount);
        parcel.writeInt(this.units);
        // writeString accepts null for this and the other unchecked strings.
        parcel.writeString(this.remarks);
        // Written inline; its byte layout must be exactly what BenefitType2.CREATOR reads at the
        // matching point.
        this.benefitType.writeToParcel(parcel, i);
        parcel.writeString(this.benefitCategory);
        parcel.writeInt(this.benefitCategoryId);
        parcel.writeString(this.benefitCategoryNew);
        parcel.writeString(this.benefitDescription);
        parcel.writeString(this.approveComments);
        parcel.writeString(this.user_full_name);
        ArrayList<AttachmentModel> arrayList = this.attachments;
        // The size goes first, so createFromParcel knows how many AttachmentModel entries to read
        // back, each through AttachmentModel.CREATOR.
        parcel.writeInt(arrayList.size());
        Iterator<AttachmentModel> it = arrayList.iterator();
        while (it.hasNext()) {
            it.next().writeToParcel(parcel, i);
        }
    }
}

/*
 * Receipt detail model that Gson fills from JSON through the SerializedName keys and that Android
 * moves as a Parcelable. CREATOR reads values in exactly the order writeToParcel writes them. The
 * order is pk, the four image and user strings, the nested Dependent, status, updated, created,
 * the receipt strings, amount, units and remarks. Then come the nested BenefitType, the three
 * benefit strings, approver remarks and full name, and last an attachment count followed by each
 * attachment. The constructor rejects nulls for most reference fields and leaves remarks and the
 * three benefit strings optional. equals, hashCode and toString all cover the same twenty-one
 * fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class PruDetailResponse implements Parcelable {

    /**
     * The JSON key approver_remarks feeds approveComments. This field, attachments and
     * user_full_name are final, while the other instance fields are public and may be reassigned
     * after construction, which changes equals and hashCode results.
     */
    @SerializedName("approver_remarks")
    public final String approveComments;
    /**
     * Never null after construction; when parceled it is written as its size followed by each
     * attachment's own writeToParcel output.
     */
    @SerializedName("attachments")
    public final ArrayList<PruAllReceiptResponse.Result.Attachment> attachments;
    /**
     * JSON key user_full_name; final and required non-null, unlike the mutable userName.
     */
    @SerializedName("user_full_name")
    public final String user_full_name;
    /**
     * Set once in the static block below; Android looks up this field by name to unparcel
     * instances.
     */
    public static final Creator<PruDetailResponse> CREATOR;
    /**
     * Mapped from JSON key pk; compared first in equals and multiplied by 31 the most times in
     * hashCode.
     */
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
     * Required non-null: writeToParcel calls its writeToParcel directly, and CREATOR rebuilds it
     * without any null marker.
     */
    @SerializedName("dependent")
    public Dependent dependent;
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
    @SerializedName("amount")
    public double amount;
    @SerializedName("units")
    public int units;
    /**
     * remarks and the three benefit strings below may be null, because the constructor does not
     * check them and hashCode counts a null as 0.
     */
    @SerializedName("remarks")
    public String remarks;
    /**
     * Required non-null and parceled like dependent, with no null marker.
     */
    @SerializedName("benefit_type")
    public BenefitType benefitType;
    @SerializedName("benefit_category")
    public String benefitCategory;
    @SerializedName("benefit_category_new")
    public String benefitCategoryNew;
    @SerializedName("benefit_description")
    public String benefitDescription;

    static {
        // Local Creator class whose read order must stay in lockstep with writeToParcel, because
        // the parcel carries no field names and a single shift misreads every later value.
        final class PruDetailResponseCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reading starts at the parcel's current position, which must sit at this object's
                // first written value.
                int pk = parcel.readInt();
                String img = parcel.readString();
                String display = parcel.readString();
                String thumbnail = parcel.readString();
                String userName = parcel.readString();
                // Relies on Dependent.CREATOR reading back what Dependent.writeToParcel wrote at
                // this position; no presence flag precedes it.
                Dependent dependent = Dependent.CREATOR.createFromParcel(parcel);
                int status = parcel.readInt();
                String updated = parcel.readString();
                String created = parcel.readString();
                String receiptNumber = parcel.readString();
                String dateOfReceipt = parcel.readString();
                double amount = parcel.readDouble();
                int units = parcel.readInt();
                String remarks = parcel.readString();
                BenefitType benefitType = BenefitType.CREATOR.createFromParcel(parcel);
                String benefitCategory = parcel.readString();
                String benefitCategoryNew = parcel.readString();
                String benefitDescription = parcel.readString();
                String approveComments = parcel.readString();
                String userFullName = parcel.readString();
                // The count written by writeToParcel, which presizes the list; a count of 0 skips
                // the loop without reading.
                int attachmentCount = parcel.readInt();
                ArrayList<PruAllReceiptResponse.Result.Attachment> attachments = new ArrayList<>(attachmentCount);
                // each step reads one attachment into the list and returns the next index
                for (int i = 0; i != attachmentCount; i = StringUtils.readInto(PruAllReceiptResponse.Result.Attachment.CREATOR, parcel, attachments, i, 1)) {}
                // A null among the required strings read above makes the constructor fail here, so
                // the parcel must come from a valid instance.
                return new PruDetailResponse(pk, img, display, thumbnail, userName, dependent, status, updated, created, receiptNumber, dateOfReceipt, amount, units, remarks, benefitType, benefitCategory,
                        benefitCategoryNew, benefitDescription, approveComments, userFullName, attachments);
            }

            /**
             * Typed array for the framework; every slot starts null.
             */
            @Override
            public Object[] newArray(int size) {
                return new PruDetailResponse[size];
            }
        }
        CREATOR = new PruDetailResponseCreator();
    }

    /**
     * Fails on a null for any of the thirteen checked parameters; lists and nested objects are
     * stored by reference.
     */
    public PruDetailResponse(int pk, String img, String display, String thumbnail, String userName, Dependent dependent, int status, String updated, String created, String receiptNumber, String dateOfReceipt, double amount, int units, String remarks, BenefitType benefitType, String benefitCategory, String benefitCategoryNew, String benefitDescription, String approveComments, String user_full_name, ArrayList<PruAllReceiptResponse.Result.Attachment> attachments) {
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
        this.benefitCategoryNew = benefitCategoryNew;
        this.benefitDescription = benefitDescription;
        this.approveComments = approveComments;
        this.user_full_name = user_full_name;
        this.attachments = attachments;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Returns true only when all twenty-one fields match. Primitives compare with ==, and
     * references go through Intrinsics.areEqual, which treats two nulls as equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PruDetailResponse)) {
            return false;
        }
        PruDetailResponse pruDetailResponse = (PruDetailResponse) other;
        if (this.pk != pruDetailResponse.pk) {
            return false;
        }
        if (Intrinsics.areEqual(this.img, pruDetailResponse.img)) {
            if (Intrinsics.areEqual(this.display, pruDetailResponse.display)) {
                if (Intrinsics.areEqual(this.thumbnail, pruDetailResponse.thumbnail)) {
                    if (Intrinsics.areEqual(this.userName, pruDetailResponse.userName)) {
                        if (Intrinsics.areEqual(this.dependent, pruDetailResponse.dependent)) {
                            if (this.status == pruDetailResponse.status) {
                                if (Intrinsics.areEqual(this.updated, pruDetailResponse.updated)) {
                                    if (Intrinsics.areEqual(this.created, pruDetailResponse.created)) {
                                        if (Intrinsics.areEqual(this.receiptNumber, pruDetailResponse.receiptNumber)) {
                                            if (Intrinsics.areEqual(this.dateOfReceipt, pruDetailResponse.dateOfReceipt)) {
                                                // Boxing to Double uses Double.equals, so NaN
                                                // matches NaN and 0.0 differs from -0.0, which stays
                                                // consistent with the Double hashCode used below.
                                                if (Intrinsics.areEqual(Double.valueOf(this.amount), Double.valueOf(pruDetailResponse.amount))) {
                                                    if ((this.units == pruDetailResponse.units) && Intrinsics.areEqual(this.remarks, pruDetailResponse.remarks) && Intrinsics.areEqual(this.benefitType, pruDetailResponse.benefitType) && Intrinsics.areEqual(this.benefitCategory, pruDetailResponse.benefitCategory) && Intrinsics.areEqual(this.benefitCategoryNew, pruDetailResponse.benefitCategoryNew) && Intrinsics.areEqual(this.benefitDescription, pruDetailResponse.benefitDescription) && Intrinsics.areEqual(this.approveComments, pruDetailResponse.approveComments) && Intrinsics.areEqual(this.user_full_name, pruDetailResponse.user_full_name) && Intrinsics.areEqual(this.attachments, pruDetailResponse.attachments)) {
                                                        return true;
                                                    }
                                                    return false;
                                                }
                                                return false;
                                            }
                                            return false;
                                        }
                                        return false;
                                    }
                                    return false;
                                }
                                return false;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * 31-multiplier chain over all twenty-one fields in constructor-parameter order, with int
     * arithmetic wrapping silently on overflow. Required fields call hashCode directly, and the
     * optional strings add 0 when null. For example, pk=2 and an img whose hashCode is 5 give
     * 2*31+5=67 before the next multiply.
     */
    public int hashCode() {
        int i = ((((((((this.pk * 31) + this.img.hashCode()) * 31) + this.display.hashCode()) * 31) + this.thumbnail.hashCode()) * 31) + this.userName.hashCode()) * 31;
        int hashCode = this.dependent.hashCode();
        int hashCode2 = (((((((i + hashCode) * 31) + this.status) * 31) + this.updated.hashCode()) * 31) + this.created.hashCode()) * 31;
        int hashCode3 = this.receiptNumber.hashCode();
        int hashCode4 = (((hashCode2 + hashCode3) * 31) + this.dateOfReceipt.hashCode()) * 31;
        // Double.hashCode, matching the Double.equals comparison used in equals.
        int hashCode5 = Double.valueOf(this.amount).hashCode();
        String str = this.remarks;
        int hashCode6 = this.benefitType.hashCode();
        String str2 = this.benefitCategory;
        int hashCode7 = str2 == null ? 0 : str2.hashCode();
        String str3 = this.benefitCategoryNew;
        int hashCode8 = str3 == null ? 0 : str3.hashCode();
        String str4 = this.benefitDescription;
        int hashCode9 = str4 != null ? str4.hashCode() : 0;
        return ((((((((((((((((((hashCode4 + hashCode5) * 31) + this.units) * 31) + (str == null ? 0 : str.hashCode())) * 31) + hashCode6) * 31) + hashCode7) * 31) + hashCode8) * 31) + hashCode9) * 31) + this.approveComments.hashCode()) * 31) + this.user_full_name.hashCode()) * 31) + this.attachments.hashCode();
    }

    /**
     * Lists every field as name=value in parameter order under the PruDetailResponseModel( label,
     * then passes the builder, attachments and the closing parenthesis to StringUtils.finish.
     */
    public String toString() {
        StringBuilder builder = StringUtils.newBuilder("PruDetailResponseModel(pk=");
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
        builder.append(", benefitCategoryNew=");
        builder.append(this.benefitCategoryNew);
        builder.append(", benefitDescription=");
        builder.append(this.benefitDescription);
        builder.append(", approveComments=");
        builder.append(this.approveComments);
        builder.append(", user_full_name=");
        builder.append(this.user_full_name);
        builder.append(", attachments=");
        return StringUtils.finish(builder, this.attachments, ')');
    }

    /**
     * Writes in the exact order CREATOR reads, so any change here needs the same change there. The
     * flags argument is passed on to the Dependent, BenefitType and attachment writers.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.pk);
        parcel.writeString(this.img);
        parcel.writeString(this.display);
        parcel.writeString(this.thumbnail);
        parcel.writeString(this.userName);
        this.dependent.writeToParcel(parcel, i);
        parcel.writeInt(this.status);
        parcel.writeString(this.updated);
        parcel.writeString(this.created);
        parcel.writeString(this.receiptNumber);
        parcel.writeString(this.dateOfReceipt);
        parcel.writeDouble(this.amount);
        parcel.writeInt(this.units);
        // A null remarks goes through writeString and comes back as null from readString.
        parcel.writeString(this.remarks);
        this.benefitType.writeToParcel(parcel, i);
        parcel.writeString(this.benefitCategory);
        parcel.writeString(this.benefitCategoryNew);
        parcel.writeString(this.benefitDescription);
        parcel.writeString(this.approveComments);
        parcel.writeString(this.user_full_name);
        ArrayList<PruAllReceiptResponse.Result.Attachment> arrayList = this.attachments;
        // Size goes first so the reader knows how many attachments follow; two attachments write 2
        // and then each one's data.
        parcel.writeInt(arrayList.size());
        Iterator<PruAllReceiptResponse.Result.Attachment> it = arrayList.iterator();
        while (it.hasNext()) {
            it.next().writeToParcel(parcel, i);
        }
    }
}

/*
 * Parcelable value object for a receipt upload request, with nine required string fields and an
 * int brandCategory. writeToParcel() and createFromParcel() use one fixed field order, and they
 * must keep matching. The no-argument constructor builds a blank model of empty strings with
 * brandCategory -1. equals(), hashCode() and toString() cover all ten fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class ReceiptUploadRequestModel implements Parcelable {
    public final String amount;
    public final String brand;
    /**
     * Any int is accepted; the no-argument constructor uses -1.
     */
    public final int brandCategory;
    public final String brandModel;
    /**
     * Android locates the unparceling factory through this static field named CREATOR.
     */
    public static final Parcelable.Creator<ReceiptUploadRequestModel> CREATOR;
    public final String dateOfReceipt;
    public final String frameCategory;
    public final String imagePath;
    public final String imageURI;
    public final String receiptNumber;
    public final String unitSold;

    /**
     * 0 reports that the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel parcel, final int n) {
        Intrinsics.checkNotNullParameter((Object)parcel, "out");
        // The order here is nine strings, then the int. createFromParcel() reads positionally, so
        // swapping two writes, say brand and brandModel, would silently load each value into the
        // other field.
        parcel.writeString(this.receiptNumber);
        parcel.writeString(this.brand);
        parcel.writeString(this.brandModel);
        parcel.writeString(this.frameCategory);
        parcel.writeString(this.dateOfReceipt);
        parcel.writeString(this.amount);
        parcel.writeString(this.unitSold);
        parcel.writeString(this.imagePath);
        parcel.writeString(this.imageURI);
        parcel.writeInt(this.brandCategory);
    }

    public ReceiptUploadRequestModel(final String receiptNumber, final String brand, final String brandModel, final String frameCategory, final String dateOfReceipt, final String amount, final String unitSold, final String imagePath, final String imageURI, final int brandCategory) {
        super();
        // Every string must be non-null, or construction throws; brandCategory is unchecked.
        Intrinsics.checkNotNullParameter((Object)receiptNumber, "receiptNumber");
        Intrinsics.checkNotNullParameter((Object)brand, "brand");
        Intrinsics.checkNotNullParameter((Object)brandModel, "brandModel");
        Intrinsics.checkNotNullParameter((Object)frameCategory, "frameCategory");
        Intrinsics.checkNotNullParameter((Object)dateOfReceipt, "dateOfReceipt");
        Intrinsics.checkNotNullParameter((Object)amount, "amount");
        Intrinsics.checkNotNullParameter((Object)unitSold, "unitSold");
        Intrinsics.checkNotNullParameter((Object)imagePath, "imagePath");
        Intrinsics.checkNotNullParameter((Object)imageURI, "imageURI");
        this.receiptNumber = receiptNumber;
        this.brand = brand;
        this.brandModel = brandModel;
        this.frameCategory = frameCategory;
        this.dateOfReceipt = dateOfReceipt;
        this.amount = amount;
        this.unitSold = unitSold;
        this.imagePath = imagePath;
        this.imageURI = imageURI;
        this.brandCategory = brandCategory;
    }

    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof ReceiptUploadRequestModel) {
            // "^ true" negates the comparison; fields are compared in parcel order and the first
            // mismatch returns false.
            if (Intrinsics.areEqual((Object)this.receiptNumber, (Object)((ReceiptUploadRequestModel)o).receiptNumber) ^ true) {
                return false;
            }
            if (Intrinsics.areEqual((Object)this.brand, (Object)((ReceiptUploadRequestModel)o).brand) ^ true) {
                return false;
            }
            if (Intrinsics.areEqual((Object)this.brandModel, (Object)((ReceiptUploadRequestModel)o).brandModel) ^ true) {
                return false;
            }
            if (Intrinsics.areEqual((Object)this.frameCategory, (Object)((ReceiptUploadRequestModel)o).frameCategory) ^ true) {
                return false;
            }
            if (Intrinsics.areEqual((Object)this.dateOfReceipt, (Object)((ReceiptUploadRequestModel)o).dateOfReceipt) ^ true) {
                return false;
            }
            if (Intrinsics.areEqual((Object)this.amount, (Object)((ReceiptUploadRequestModel)o).amount) ^ true) {
                return false;
            }
            if (Intrinsics.areEqual((Object)this.unitSold, (Object)((ReceiptUploadRequestModel)o).unitSold) ^ true) {
                return false;
            }
            if (Intrinsics.areEqual((Object)this.imagePath, (Object)((ReceiptUploadRequestModel)o).imagePath) ^ true) {
                return false;
            }
            if (Intrinsics.areEqual((Object)this.imageURI, (Object)((ReceiptUploadRequestModel)o).imageURI) ^ true) {
                return false;
            }
            // brandCategory is compared by value as a primitive.
            if (this.brandCategory != ((ReceiptUploadRequestModel)o).brandCategory) {
                return false;
            }
        }
        else {
            return false;
        }
        return true;
    }

    public int hashCode() {
        final int hashCode = this.receiptNumber.hashCode();
        final int hashCode2 = this.brand.hashCode();
        final int hashCode3 = this.brandModel.hashCode();
        final int hashCode4 = this.frameCategory.hashCode();
        final int hashCode5 = this.dateOfReceipt.hashCode();
        final int hashCode6 = this.amount.hashCode();
        final int hashCode7 = this.unitSold.hashCode();
        final int hashCode8 = this.imagePath.hashCode();
        // The nine string hashes are folded with multiplier 31 in parcel order, and the total is
        // multiplied by 31 before brandCategory is added. For example, if the strings fold to 10
        // and brandCategory is 2, the result is 10 * 31 + 2 = 312. Overflow wraps as normal int
        // arithmetic.
        return this.brandCategory + ((((((((hashCode * 31 + hashCode2) * 31 + hashCode3) * 31 + hashCode4) * 31 + hashCode5) * 31 + hashCode6) * 31 + hashCode7) * 31 + hashCode8) * 31 + this.imageURI.hashCode()) * 31;
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ReceiptUploadRequestModel(receiptNumber=");
        sb.append(this.receiptNumber);
        sb.append(", brand=");
        sb.append(this.brand);
        sb.append(", brandModel=");
        sb.append(this.brandModel);
        sb.append(", frameCategory=");
        sb.append(this.frameCategory);
        sb.append(", dateOfReceipt=");
        sb.append(this.dateOfReceipt);
        sb.append(", amount=");
        sb.append(this.amount);
        sb.append(", unitSold=");
        sb.append(this.unitSold);
        sb.append(", imagePath=");
        sb.append(this.imagePath);
        sb.append(", imageURI=");
        sb.append(this.imageURI);
        sb.append(", brandCategory=");
        sb.append(this.brandCategory);
        sb.append(')');
        return sb.toString();
    }

    public ReceiptUploadRequestModel() {
        // Empty strings pass the constructor's null checks, and -1 marks a brand category that has
        // not been set.
        this("", "", "", "", "", "", "", "", "", -1);
    }

    static {
        CREATOR = new ParcelCreator();
    }

    private static final class ParcelCreator implements Parcelable.Creator<ReceiptUploadRequestModel> {
        @Override
        public ReceiptUploadRequestModel createFromParcel(final Parcel parcel) {
            Intrinsics.checkNotNullParameter((Object)parcel, "parcel");
            // Fields are read in writeToParcel's order; a parcel holding a null string would make
            // the constructor throw.
            return new ReceiptUploadRequestModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt());
        }
        
        @Override
        public ReceiptUploadRequestModel[] newArray(final int n) {
            // newArray returns an array of n null slots for the Parcel machinery to fill.
            return new ReceiptUploadRequestModel[n];
        }
    }
}

/*
 * Parcelable bundle of receipt upload input. It holds benefit codes, receipt text fields, an image
 * path and URI, remarks, a pk, ids of attachments to delete and an optional list of document
 * items. CREATOR reads fields back in the same order writeToParcel writes them, so the two methods
 * must change together. attachmentsToDelete is parceled as a count and raw ints, while
 * documentItems gets a 0 or 1 presence marker first because it may be null. equals, hashCode and
 * toString cover all thirteen fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ReceiptUploadRequest implements Parcelable {

    /**
     * Set in the static block; Android finds it by this name when unparceling.
     */
    public static final Creator<ReceiptUploadRequest> CREATOR;
    /**
     * Plain int codes for category and type, written and read as the first two values of the
     * parcel.
     */
    public final int benefitCategory;
    public final int benefitType;
    public final String description;
    public final String receiptNumber;
    public final String dateOfReceipt;
    /**
     * Held as text rather than a number, so equals and hashCode compare the exact string, and "10"
     * and "10.0" differ.
     */
    public final String amount;
    public final String imagePath;
    public final String imageUri;
    public final String remark;
    /**
     * Required non-null, like every String field here.
     */
    public final String approveRemarks;
    public final int pk;
    /**
     * Required non-null list of attachment ids, which may be empty.
     */
    public final List<Integer> attachmentsToDelete;
    /**
     * The only nullable field. Null is parceled as a lone 0 and an empty list as 1 then 0, so the
     * two stay distinct after a round trip.
     */
    public final List<ReceiptItem> documentItems;

    static {
        // Local creator whose read order must mirror writeToParcel exactly, since the parcel holds
        // only values in sequence.
        final class ReceiptUploadRequestCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                int benefitCategory = parcel.readInt();
                int benefitType = parcel.readInt();
                String description = parcel.readString();
                String receiptNumber = parcel.readString();
                String dateOfReceipt = parcel.readString();
                String amount = parcel.readString();
                String imagePath = parcel.readString();
                String imageUri = parcel.readString();
                String remark = parcel.readString();
                String approveRemarks = parcel.readString();
                int pk = parcel.readInt();
                // Count of ints that follow, each boxed into the list; a count of 0 reads nothing
                // further for this list.
                int attachmentCount = parcel.readInt();
                ArrayList<Integer> attachmentsToDelete = new ArrayList<>(attachmentCount);
                for (int i = 0; i != attachmentCount; i++) {
                    attachmentsToDelete.add(Integer.valueOf(parcel.readInt()));
                }
                ArrayList<ReceiptItem> documentItems;
                // Presence marker: 0 restores null, and any other value means a count and that
                // many items follow, so 1, 2 and two items give a two-element list.
                if (parcel.readInt() == 0) {
                    documentItems = null;
                } else {
                    int itemCount = parcel.readInt();
                    documentItems = new ArrayList<>(itemCount);
                    // each step reads one item into the list and returns the next index
                    for (int i = 0; i != itemCount; i = StringUtils.readInto(ReceiptItem.CREATOR, parcel, documentItems, i, 1)) {}
                }
                // Fails if any required string read above came back null; documentItems may be
                // passed as null.
                return new ReceiptUploadRequest(benefitCategory, benefitType, description, receiptNumber, dateOfReceipt, amount, imagePath, imageUri, remark, approveRemarks, pk, attachmentsToDelete, documentItems);
            }

            @Override
            public Object[] newArray(int size) {
                return new ReceiptUploadRequest[size];
            }
        }
        CREATOR = new ReceiptUploadRequestCreator();
    }

    /**
     * Checks nine reference parameters for null and leaves documentItems unchecked. The imageURI
     * parameter is stored in imageUri, and both lists are kept by reference.
     */
    public ReceiptUploadRequest(int benefitCategory, int benefitType, String description, String receiptNumber, String dateOfReceipt, String amount, String imagePath, String imageURI, String remark, String approveRemarks, int pk, List<Integer> attachmentsToDelete, List<ReceiptItem> documentItems) {
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(receiptNumber, "receiptNumber");
        Intrinsics.checkNotNullParameter(dateOfReceipt, "dateOfReceipt");
        Intrinsics.checkNotNullParameter(amount, "amount");
        Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        Intrinsics.checkNotNullParameter(imageURI, "imageURI");
        Intrinsics.checkNotNullParameter(remark, "remark");
        Intrinsics.checkNotNullParameter(approveRemarks, "approveRemarks");
        Intrinsics.checkNotNullParameter(attachmentsToDelete, "attachmentsToDelete");
        this.benefitCategory = benefitCategory;
        this.benefitType = benefitType;
        this.description = description;
        this.receiptNumber = receiptNumber;
        this.dateOfReceipt = dateOfReceipt;
        this.amount = amount;
        this.imagePath = imagePath;
        this.imageUri = imageURI;
        this.remark = remark;
        this.approveRemarks = approveRemarks;
        this.pk = pk;
        this.attachmentsToDelete = attachmentsToDelete;
        this.documentItems = documentItems;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * True only when all thirteen fields match. Ints compare with ==, and strings and lists go
     * through Intrinsics.areEqual, so two null documentItems count as equal and list order
     * matters.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReceiptUploadRequest)) {
            return false;
        }
        ReceiptUploadRequest receiptUploadRequest = (ReceiptUploadRequest) other;
        if (this.benefitCategory != receiptUploadRequest.benefitCategory) {
            return false;
        }
        if (this.benefitType != receiptUploadRequest.benefitType) {
            return false;
        }
        if (Intrinsics.areEqual(this.description, receiptUploadRequest.description)) {
            if (Intrinsics.areEqual(this.receiptNumber, receiptUploadRequest.receiptNumber)) {
                if (Intrinsics.areEqual(this.dateOfReceipt, receiptUploadRequest.dateOfReceipt)) {
                    if (Intrinsics.areEqual(this.amount, receiptUploadRequest.amount)) {
                        if (Intrinsics.areEqual(this.imagePath, receiptUploadRequest.imagePath)) {
                            if (Intrinsics.areEqual(this.imageUri, receiptUploadRequest.imageUri)) {
                                if (Intrinsics.areEqual(this.remark, receiptUploadRequest.remark)) {
                                    if (Intrinsics.areEqual(this.approveRemarks, receiptUploadRequest.approveRemarks)) {
                                        if ((this.pk == receiptUploadRequest.pk) && Intrinsics.areEqual(this.attachmentsToDelete, receiptUploadRequest.attachmentsToDelete) && Intrinsics.areEqual(this.documentItems, receiptUploadRequest.documentItems)) {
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

    /**
     * 31-multiplier chain over the fields in constructor order, wrapping on int overflow; only
     * documentItems can be null, and then it adds 0. For example, benefitCategory 1 and
     * benefitType 2 start the chain at 1*31+2=33.
     */
    public int hashCode() {
        int i = ((((((((((((((((((((this.benefitCategory * 31) + this.benefitType) * 31) + this.description.hashCode()) * 31) + this.receiptNumber.hashCode()) * 31) + this.dateOfReceipt.hashCode()) * 31) + this.amount.hashCode()) * 31) + this.imagePath.hashCode()) * 31) + this.imageUri.hashCode()) * 31) + this.remark.hashCode()) * 31) + this.approveRemarks.hashCode()) * 31) + this.pk) * 31;
        int hashCode = this.attachmentsToDelete.hashCode();
        List<ReceiptItem> list = this.documentItems;
        return ((i + hashCode) * 31) + (list == null ? 0 : list.hashCode());
    }

    /**
     * Prints name=value for every field under the FBReceiptUploadRequestModel( label, with
     * imageUri labelled imageURI, and the closing part goes through StringUtils.finish.
     */
    public String toString() {
        StringBuilder builder = StringUtils.newBuilder("FBReceiptUploadRequestModel(benefitCategory=");
        builder.append(this.benefitCategory);
        builder.append(", benefitType=");
        builder.append(this.benefitType);
        builder.append(", description=");
        builder.append(this.description).append(", receiptNumber=").append(this.receiptNumber).append(", dateOfReceipt=");
        builder.append(this.dateOfReceipt).append(", amount=").append(this.amount).append(", imagePath=");
        builder.append(this.imagePath).append(", imageURI=").append(this.imageUri).append(", remark=");
        builder.append(this.remark).append(", approveRemarks=").append(this.approveRemarks).append(", pk=");
        builder.append(this.pk);
        builder.append(", attachmentsToDelete=");
        builder.append(this.attachmentsToDelete);
        builder.append(", documentItems=");
        return StringUtils.finish(builder, this.documentItems, ')');
    }

    /**
     * Writes in the order CREATOR reads, and flags pass through to each ReceiptItem's writer.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.benefitCategory);
        parcel.writeInt(this.benefitType);
        parcel.writeString(this.description);
        parcel.writeString(this.receiptNumber);
        parcel.writeString(this.dateOfReceipt);
        parcel.writeString(this.amount);
        parcel.writeString(this.imagePath);
        parcel.writeString(this.imageUri);
        parcel.writeString(this.remark);
        parcel.writeString(this.approveRemarks);
        parcel.writeInt(this.pk);
        List<Integer> list = this.attachmentsToDelete;
        // Count first so the reader knows how many ints follow.
        parcel.writeInt(list.size());
        Iterator<Integer> it = list.iterator();
        while (it.hasNext()) {
            parcel.writeInt(it.next().intValue());
        }
        List<ReceiptItem> list2 = this.documentItems;
        // Writes 0 and returns early for a null list; otherwise it writes 1, the size and each
        // item, matching the presence check in CREATOR.
        if (list2 == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(list2.size());
        Iterator<ReceiptItem> it2 = list2.iterator();
        while (it2.hasNext()) {
            it2.next().writeToParcel(parcel, i);
        }
    }
}

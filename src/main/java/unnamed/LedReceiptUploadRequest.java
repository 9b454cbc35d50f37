/*
 * Immutable receipt upload request passed between Android components as a Parcelable. It carries
 * the receipt date, an image string, LED items, document items, receipt number, remarks and two
 * lists of integer ids to delete. writeToParcel and CREATOR must handle fields in the same order:
 * two strings, each object list as a count then its elements, two more strings, then each id list
 * as a count then its ints. The constructor rejects any null argument, and equals, hashCode and
 * toString cover all eight fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class LedReceiptUploadRequest implements Parcelable {
    /**
     * Rebuilds a request by reading the parcel in exactly the order writeToParcel wrote it, so a
     * change on one side must be mirrored on the other.
     */
    public static final Creator<LedReceiptUploadRequest> CREATOR;
    public final String dateOfReceipt;
    public final String img;
    public final List<LedItem> items;
    public final List<ReceiptItem> documentItems;
    public final String receiptNumber;
    public final String remarks;
    public final List<Integer> attachmentsToDelete;
    public final List<Integer> itemsToDelete;

    static {
       CREATOR  = new Creator() {
            @Override
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String string = parcel.readString();
                String string2 = parcel.readString();
                int i = parcel.readInt();
                // The count read just before sizes the list; a negative count makes the ArrayList
                // constructor throw IllegalArgumentException.
                ArrayList arrayList = new ArrayList(i);
                int i2 = 0;
                while (i2 != i) {
                    // Loops until the returned index equals the count, so readInto must hand back
                    // the advanced index or the loop never ends.
                    i2 = StringUtils.readInto(LedItem.CREATOR, parcel, arrayList, i2, 1);
                }
                int i3 = parcel.readInt();
                ArrayList arrayList2 = new ArrayList(i3);
                int i4 = 0;
                while (i4 != i3) {
                    i4 = StringUtils.readInto(ReceiptItem.CREATOR, parcel, arrayList2, i4, 1);
                }
                String string3 = parcel.readString();
                String string4 = parcel.readString();
                int i5 = parcel.readInt();
                ArrayList arrayList3 = new ArrayList(i5);
                int i6 = 0;
                while (i6 != i5) {
                    // Each id is read as a primitive int and boxed. Example: a section written as
                    // 2, 5, 9 yields the list [5, 9].
                    arrayList3.add(Integer.valueOf(parcel.readInt()));
                    i6++;
                }
                int i7 = parcel.readInt();
                ArrayList arrayList4 = new ArrayList(i7);
                int i8 = 0;
                while (i8 != i7) {
                    arrayList4.add(Integer.valueOf(parcel.readInt()));
                    i8++;
                }
                // A null string read from the parcel fails the constructor's checks here.
                return new LedReceiptUploadRequest(string, string2, arrayList, arrayList2, string3, string4, arrayList3, arrayList4);
            }

            @Override
            public Object[] newArray(int i) {
                return new LedReceiptUploadRequest[i];
            }
        };
    }

    public LedReceiptUploadRequest(String dateOfReceipt, String img, List<LedItem> items, List<ReceiptItem> documentItems, String receiptNumber, String remarks, List<Integer> attachmentsToDelete, List<Integer> itemsToDelete) {
        super();
        // Each check throws with the parameter name when the argument is null, so no field is null
        // after construction.
        Intrinsics.checkNotNullParameter(dateOfReceipt, "dateOfReceipt");
        Intrinsics.checkNotNullParameter(img, "img");
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(documentItems, "documentItems");
        Intrinsics.checkNotNullParameter(receiptNumber, "receiptNumber");
        Intrinsics.checkNotNullParameter(remarks, "remarks");
        Intrinsics.checkNotNullParameter(attachmentsToDelete, "attachmentsToDelete");
        Intrinsics.checkNotNullParameter(itemsToDelete, "itemsToDelete");
        this.dateOfReceipt = dateOfReceipt;
        this.img = img;
        this.items = items;
        this.documentItems = documentItems;
        this.receiptNumber = receiptNumber;
        this.remarks = remarks;
        this.attachmentsToDelete = attachmentsToDelete;
        this.itemsToDelete = itemsToDelete;
        return;
    }

    /**
     * Returns 0: the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LedReceiptUploadRequest)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dateOfReceipt, ((LedReceiptUploadRequest) other).dateOfReceipt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.img, ((LedReceiptUploadRequest) other).img)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.items, ((LedReceiptUploadRequest) other).items)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.documentItems, ((LedReceiptUploadRequest) other).documentItems)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.receiptNumber, ((LedReceiptUploadRequest) other).receiptNumber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.remarks, ((LedReceiptUploadRequest) other).remarks)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.attachmentsToDelete, ((LedReceiptUploadRequest) other).attachmentsToDelete)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemsToDelete, ((LedReceiptUploadRequest) other).itemsToDelete)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Starts from dateOfReceipt's hash times 31 and folds the next six fields in through
        // StringUtils.hashString with 31. itemsToDelete's hash is added last without multiplying.
        int hash = this.dateOfReceipt.hashCode() * 31;
        hash = StringUtils.hashString(this.img, hash, 31);
        hash = StringUtils.hashString(this.items, hash, 31);
        hash = StringUtils.hashString(this.documentItems, hash, 31);
        hash = StringUtils.hashString(this.receiptNumber, hash, 31);
        hash = StringUtils.hashString(this.remarks, hash, 31);
        hash = StringUtils.hashString(this.attachmentsToDelete, hash, 31);
        return hash + this.itemsToDelete.hashCode();
    }

    public String toString() {
        StringBuilder stringBuilder = StringUtils.newBuilder("LedReceiptUploadRequestModel(dateOfReceipt=");
        stringBuilder.append(this.dateOfReceipt);
        stringBuilder.append(", img=");
        stringBuilder.append(this.img);
        stringBuilder.append(", items=");
        stringBuilder.append(this.items);
        stringBuilder.append(", documentItems=");
        stringBuilder.append(this.documentItems);
        stringBuilder.append(", receiptNumber=");
        stringBuilder.append(this.receiptNumber);
        stringBuilder.append(", remarks=");
        stringBuilder.append(this.remarks);
        stringBuilder.append(", attachmentsToDelete=");
        stringBuilder.append(this.attachmentsToDelete);
        stringBuilder.append(", itemsToDelete=");
        stringBuilder.append(this.itemsToDelete);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.dateOfReceipt);
        out.writeString(this.img);
        Iterator iterable = this.items.iterator();
        // The size is written before the elements so the reader knows how many to read.
        out.writeInt(this.items.size());
        Iterator iterator = iterable;
        while (iterator.hasNext()) {
            ((LedItem) iterator.next()).writeToParcel(out, flags);
        }
        Iterator iterable2 = this.documentItems.iterator();
        out.writeInt(this.documentItems.size());
        Iterator iterator2 = iterable2;
        while (iterator2.hasNext()) {
            ((ReceiptItem) iterator2.next()).writeToParcel(out, flags);
        }
        out.writeString(this.receiptNumber);
        out.writeString(this.remarks);
        Iterator iterable3 = this.attachmentsToDelete.iterator();
        out.writeInt(this.attachmentsToDelete.size());
        Iterator iterator3 = iterable3;
        while (iterator3.hasNext()) {
            // Unboxes each id; a null entry in the list throws NullPointerException here.
            out.writeInt(((Number) iterator3.next()).intValue());
        }
        Iterator iterable4 = this.itemsToDelete.iterator();
        out.writeInt(this.itemsToDelete.size());
        Iterator iterator4 = iterable4;
        while (iterator4.hasNext()) {
            out.writeInt(((Number) iterator4.next()).intValue());
        }
        return;
    }
}

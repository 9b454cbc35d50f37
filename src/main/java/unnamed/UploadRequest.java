/*
 * Carries one claim's form values from the upload screen to the upload service inside an Intent,
 * as a Parcelable. The public constructor keeps every value exactly as given. writeToParcel
 * flattens the values as ten strings, then the selected document ids as one serialized list, then
 * the receipt id, then the typed list of receipts. The private Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** One Pru claim as the upload screen hands it to PruUploadReceiptIntentService; receiptId -1 is a new claim. */
public final class UploadRequest implements Parcelable {
    public final String dependentId;
    public final String categoryId;
    public final String benefitTypeId;
    public final String description;
    public final String receiptNumber;
    public final String receiptDate;
    public final String amount;
    public final String imagePath;
    public final String receiptImage;
    public final String remarks;
    public final ArrayList<Integer> selectedDocumentIds;
    public final int receiptId;
    public final ArrayList<ReceiptItem> documentsToUpload;

    public UploadRequest(String dependentId, String categoryId, String benefitTypeId, String description, String receiptNumber,
                         String receiptDate, String amount, String imagePath, String receiptImage, String remarks,
                         ArrayList<Integer> selectedDocumentIds, int receiptId, ArrayList<ReceiptItem> documentsToUpload) {
        this.dependentId = dependentId;
        this.categoryId = categoryId;
        this.benefitTypeId = benefitTypeId;
        this.description = description;
        this.receiptNumber = receiptNumber;
        this.receiptDate = receiptDate;
        this.amount = amount;
        this.imagePath = imagePath;
        this.receiptImage = receiptImage;
        this.remarks = remarks;
        this.selectedDocumentIds = selectedDocumentIds;
        this.receiptId = receiptId;
        this.documentsToUpload = documentsToUpload;
    }

    /**
     * readSerializable returns a plain Serializable, so the cast to ArrayList<Integer> cannot be
     * checked at run time; the annotation silences only that warning.
     */
    @SuppressWarnings("unchecked")
    private UploadRequest(Parcel in) {
        // Parcel keeps no field names, so these reads must follow writeToParcel's order exactly;
        // adding, dropping or reordering a value on one side alone shifts every later value.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), (ArrayList<Integer>) in.readSerializable(),
                in.readInt(), in.createTypedArrayList(ReceiptItem.CREATOR));
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The ten strings go out in constructor order, and writeString accepts null, so a blank
        // field comes back as null after the round trip.
        for (String value : new String[]{dependentId, categoryId, benefitTypeId, description, receiptNumber, receiptDate,
                amount, imagePath, receiptImage, remarks}) {
            out.writeString(value);
        }
        // The ids go as a Java-serialized object rather than an int array, which is why the reader
        // needs the unchecked cast.
        out.writeSerializable(selectedDocumentIds);
        out.writeInt(receiptId);
        // Each ReceiptItem writes itself; the reader rebuilds them with ReceiptItem.CREATOR, so
        // ReceiptItem must stay Parcelable.
        out.writeTypedList(documentsToUpload);
    }

    @Override
    public int describeContents() {
        // Zero: the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by name to rebuild an UploadRequest from an Intent extra; newArray
     * serves arrays of them.
     */
    public static final Creator<UploadRequest> CREATOR = new Creator<UploadRequest>() {
        @Override
        public UploadRequest createFromParcel(Parcel in) {
            return new UploadRequest(in);
        }

        @Override
        public UploadRequest[] newArray(int size) {
            return new UploadRequest[size];
        }
    };
}

/*
 * Carries one claim's fields, its documents and the attachment ids to delete, and parcels itself
 * so it can go into an Intent for the upload service. The write order and the private
 * constructor's read order must stay in step, or values land in the wrong fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** One Trend Setter claim as the upload screen hands it to TrendUploadReceiptIntentService. */
public final class ReceiptUploadRequest2 implements Parcelable {
    public final String brandCategory;
    public final String brandId;
    public final String challengeId;
    public final String challengeDate;
    public final String units;
    public final String dateOfReceipt;
    public final String customer;
    public final String solutionPortfolio;
    public final ArrayList<ReceiptItem> documents;
    public final String remarks;
    public final ArrayList<Integer> attachmentsToDelete;

    public ReceiptUploadRequest2(String brandCategory, String brandId, String challengeId, String challengeDate,
                                 String units, String dateOfReceipt, String customer, String solutionPortfolio,
                                 ArrayList<ReceiptItem> documents, String remarks, ArrayList<Integer> attachmentsToDelete) {
        this.brandCategory = brandCategory;
        this.brandId = brandId;
        this.challengeId = challengeId;
        this.challengeDate = challengeDate;
        this.units = units;
        this.dateOfReceipt = dateOfReceipt;
        this.customer = customer;
        this.solutionPortfolio = solutionPortfolio;
        this.documents = documents;
        this.remarks = remarks;
        this.attachmentsToDelete = attachmentsToDelete;
    }

    @SuppressWarnings("unchecked")
    private ReceiptUploadRequest2(Parcel in) {
        // Arguments are evaluated left to right, so the reads run in write order: eight strings,
        // the documents, remarks, then the deletion list.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.createTypedArrayList(ReceiptItem.CREATOR), in.readString(),
                (ArrayList<Integer>) in.readSerializable());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The loop writes the eight strings in constructor order, and writeString accepts null
        // strings.
        for (String value : new String[]{brandCategory, brandId, challengeId, challengeDate, units, dateOfReceipt,
                customer, solutionPortfolio}) {
            out.writeString(value);
        }
        // A null documents list is written as -1 and comes back as null from createTypedArrayList.
        out.writeTypedList(documents);
        out.writeString(remarks);
        // The id list goes as a Serializable, which is why the read side needs an unchecked cast.
        out.writeSerializable(attachmentsToDelete);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReceiptUploadRequest2> CREATOR = new Creator<ReceiptUploadRequest2>() {
        @Override
        public ReceiptUploadRequest2 createFromParcel(Parcel in) {
            return new ReceiptUploadRequest2(in);
        }

        @Override
        public ReceiptUploadRequest2[] newArray(int size) {
            return new ReceiptUploadRequest2[size];
        }
    };
}

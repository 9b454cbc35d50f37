/*
 * Gson maps a paged reply into Result rows, each with its receipt fields and a list of
 * attachments. Attachment also implements Parcelable, so an attachment can travel between screens
 * as a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A Ledvance receipt as the server details it: one result per product line, each with the receipt's fields and attachments. */
public final class DocumentItem {
    @SerializedName("count")
    public int count;
    @SerializedName("results")
    public List<Result> results;

    public static final class Result {
        @SerializedName("pk")
        public int pk;
        @SerializedName("img")
        public String img;
        @SerializedName("remarks")
        public String remarks;
        @SerializedName("receipt_number")
        public String receiptNumber;
        @SerializedName("date_of_receipt")
        public String dateOfReceipt;
        @SerializedName("approver_remarks")
        public String approverRemarks;
        @SerializedName("brand_category")
        public int brandCategory;
        @SerializedName("brand_category_name")
        public String brandCategoryName;
        @SerializedName("brand")
        public String brand;
        @SerializedName("brand_model")
        public String brandModel;
        @SerializedName("amount")
        public double amount;
        @SerializedName("units")
        public int units;
        @SerializedName("attachments")
        public List<Attachment> attachments;
    }

    /** A supporting document of the receipt: its id and address. */
    public static final class Attachment implements Parcelable {
        @SerializedName("id")
        public int id;
        @SerializedName("attachment")
        public String attachment;

        private Attachment(Parcel in) {
            // Reads id and then the address, in the order writeToParcel writes them; the two
            // methods must keep the same order.
            id = in.readInt();
            attachment = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(id);
            out.writeString(attachment);
        }

        @Override
        public int describeContents() {
            // The parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android uses CREATOR to rebuild attachments, one or an array, from a parcel.
         */
        public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
            @Override
            public Attachment createFromParcel(Parcel in) {
                return new Attachment(in);
            }

            @Override
            public Attachment[] newArray(int size) {
                return new Attachment[size];
            }
        };
    }
}

/*
 * Holds a receipts response that Gson fills from the count, next, previous and results JSON keys,
 * and that moves between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must use the same field order: a presence flag then the value for
 * count, the two strings, then a presence flag, a size and each receipt. Any change to one side
 * must be mirrored on the other, or reads fall out of step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class AllReceiptResponse2 implements Parcelable {
    public AllReceiptResponse2(Integer count, String next, String previous, ArrayList<Receipt> receipts) {
        // Throws if next or previous is null; count and receipts may be null.
        Intrinsics.checkNotNullParameter(next, "next");
        Intrinsics.checkNotNullParameter(previous, "previous");
        this.count = count;
        this.next = next;
        this.previous = previous;
        this.receipts = receipts;
    }

    /**
     * Defaults are count 0, empty strings and a null receipt list.
     */
    public AllReceiptResponse2() {
        this.count = 0;
        this.next = "";
        this.previous = "";
        this.receipts = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AllReceiptResponse2)) return false;
        AllReceiptResponse2 other = (AllReceiptResponse2) obj;
        // Intrinsics.areEqual is null-safe, so two null fields compare equal.
        if (!Intrinsics.areEqual(count, other.count)) return false;
        if (!Intrinsics.areEqual(next, other.next)) return false;
        if (!Intrinsics.areEqual(previous, other.previous)) return false;
        if (!Intrinsics.areEqual(receipts, other.receipts)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A null count adds 0 to the hash instead of throwing.
        int result =  count == null ? 0 : count.hashCode();
        result =  StringUtils.hashString(next, result * 31, 31);
        result =  StringUtils.hashString(previous, result, 31);
        result =  result +  (receipts == null ? 0 : receipts.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return StringUtils.newBuilder("AllReceiptResponseModel(count=").append(count).append(", next=").append(next)
                .append(", previous=").append(previous).append(", receipts=").append(receipts).append(')').toString();
    }

    @SerializedName("count")
    public Integer count;

    @SerializedName("next")
    public String next;

    @SerializedName("previous")
    public String previous;

    @SerializedName("results")
    public ArrayList<Receipt> receipts;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // A leading 0 marks a null count and a 1 marks a present value, so null and 0 stay
        // distinct after a round trip.
        if (count == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(count.intValue());
        }
        parcel.writeString(next);
        parcel.writeString(previous);
        ArrayList<Receipt> receiptList = receipts;
        // A null list writes only the 0 flag; an empty list writes 1 and then size 0, so the two
        // stay distinct.
        if (receiptList == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(receiptList.size());
            for (Receipt receipt : receiptList) {
                // Each receipt writes itself inline, so elements must be non-null and the reader
                // must decode them with Receipt.CREATOR in the same order.
                receipt.writeToParcel(parcel, flags);
            }
        }
    }

    public static final Creator<AllReceiptResponse2> CREATOR = new Creator<AllReceiptResponse2>() {
        @Override
        public AllReceiptResponse2[] newArray(int size) {
            return new AllReceiptResponse2[size];
        }

        @Override
        public AllReceiptResponse2 createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The second readInt runs only when the flag is nonzero, matching the writer's
            // optional count value.
            Integer count = parcel.readInt() == 0 ? null : parcel.readInt();
            String next = parcel.readString();
            String previous = parcel.readString();
            ArrayList<Receipt> receipts = null;
            // A zero flag leaves receipts null rather than empty.
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                receipts = new ArrayList<>(size);
                int i = 0;
                // Loops until the index returned by readInto equals size; for size 3, the loop
                // stops once it returns 3.
                while (i != size) {
                    i = StringUtils.readInto(Receipt.CREATOR, parcel, receipts, i, 1);
                }
            }
            return new AllReceiptResponse2(count, next, previous, receipts);
        }
    };
}

/*
 * Rebuilds a DataTypeList from a Parcel. It reads the end position of the object, walks the field
 * headers up to it, keeps the DataType list from field 1 and skips every other field, then calls
 * finishHeader with that end position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;

public final class ListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Stays null when no field 1 is present, so DataTypeList then receives null. If field 1
        // appears twice, the later list wins.
        ArrayList arrayList = null;
        int end = ParcelWriter2.beginHeader(parcel);
        while (parcel.dataPosition() < end) {
            // Only the low 16 bits are compared, so a header of 0x00100001 counts as field 1.
            int header = parcel.readInt();
            // Field id 1 holds the list of data types; everything else is skipped.
            if ((65535 & header) != 1) {
                ParcelWriter2.skipUnknownField(parcel, header);
            } else {
                arrayList = ParcelWriter2.readTypedList(parcel, header, DataType.CREATOR);
            }
        }
        ParcelWriter2.finishHeader(parcel, end);
        return new DataTypeList(arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed array for Parcelable array reads.
        return new DataTypeList[i];
    }
}

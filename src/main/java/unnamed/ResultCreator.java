/*
 * Rebuilds a VersionedStringParcel from a safe-parcel stream. Fields are read until the object's
 * end position: field 1 as an int, field 2 as a string, and any other field is skipped. Fields
 * that are absent leave 0 and null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        int i = 0;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = parcel.readInt();
            // The low 16 bits of each header hold the field id.
            int i2 = readHeader & 0xffff;
            if (i2 == 1) {
                i = SafeParcelReader.readInt(parcel, readHeader);
            } else if (i2 != 2) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                str = SafeParcelReader.createString(parcel, readHeader);
            }
        }
        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new VersionedStringParcel(i, str);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new VersionedStringParcel[i];
    }
}

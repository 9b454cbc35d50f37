/*
 * Rebuilds a TriStringParcel from a SafeParcelReader-framed parcel. It validates the object header
 * to learn where the object ends, then reads one field at a time up to that point, keeping the
 * three known string fields and skipping any other field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Play services: reads a TriStringParcel back from the fields TriStringParcel.writeToParcel writes
 * (1 title, 2 subtitle, 5 tag).
 */
public final class ParcelCreator implements Parcelable.Creator<TriStringParcel> {

    @Override
    public TriStringParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String title = null;
        String subtitle = null;
        String tag = null;
        // Fields may arrive in any order or be absent, and an absent field leaves its string null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    title = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    subtitle = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    tag = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Fails with SafeParcelReader's parse exception unless reading stopped exactly at the end
        // found above.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes tag first, not in field-id order.
        return new TriStringParcel(tag, title, subtitle);
    }

    @Override
    public TriStringParcel[] newArray(int size) {
        return new TriStringParcel[size];
    }
}

/*
 * Parcelable holding three strings, written in the safe-parcel format and read back through
 * CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

@Deprecated
public final class TriStringParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TriStringParcel> CREATOR = new ParcelCreator();
    public final String subtitle;
    public final String tag;
    public final String title;

    public TriStringParcel(String str, String str2, String str3) {
        this.tag = str;
        this.title = str2;
        this.subtitle = str3;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The reader keys on field ids 1, 2 and 5, so these must stay matched to ParcelCreator;
        // tag goes under 5 even though the constructor takes it first. With false, a null string
        // is left out of the parcel rather than written as null.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.title, false);
        SafeParcelWriter.writeString(parcel, 2, this.subtitle, false);
        SafeParcelWriter.writeString(parcel, 5, this.tag, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}

package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public final class TriStringParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TriStringParcel> CREATOR = new ParcelCreator();
    public final String subtitle;
    public final String tag;
    public final String title;

    /**
     * Argument order is tag, title, subtitle, which differs from the ids written below.
     */
    public TriStringParcel(String str, String str2, String str3) {
        this.tag = str;
        this.title = str2;
        this.subtitle = str3;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Each string goes under a fixed id: title 1, subtitle 2, tag 5. Changing an id changes
        // the written layout.
        int header = ParcelWriter2.d(parcel);
        ParcelWriter2.a1(parcel, 1, this.title, false);
        ParcelWriter2.a1(parcel, 2, this.subtitle, false);
        ParcelWriter2.a1(parcel, 5, this.tag, false);
        ParcelWriter2.E1(parcel, header);
    }
}

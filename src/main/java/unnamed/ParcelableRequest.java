/*
 * Holds a named request with a location, times, a flag, a tag and three Timestamp values, and
 * writes them into a Parcel as numbered fields; CREATOR supplies the reading side. A copy
 * constructor and a full constructor are the two ways to build one.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRequest extends AbstractSafeParcelable {

    public String name;

    public String description;

    public Location2 location;

    public long startTime;

    public boolean enabled;

    public String tag;
    public final Timestamp first;
    public long duration;
    public Timestamp second;
    public final long timestamp;
    public final Timestamp third;


    /**
     * Shallow copy: the copy and other point to the same Location2 and Timestamp objects, since
     * only references are assigned.
     */
    public ParcelableRequest(ParcelableRequest other) {
        Preconditions.j(other);
        this.name = other.name;
        this.description = other.description;
        this.location = other.location;
        this.startTime = other.startTime;
        this.enabled = other.enabled;
        this.tag = other.tag;
        this.first = other.first;
        this.duration = other.duration;
        this.second = other.second;
        this.timestamp = other.timestamp;
        this.third = other.third;
    }

    public ParcelableRequest(
            String name, String description, Location2 location, long startTime,
            boolean enabled, String tag, Timestamp first, long duration,
            Timestamp second, long timestamp, Timestamp third) {
        this.name = name;
        this.description = description;
        this.location = location;
        this.startTime = startTime;
        this.enabled = enabled;
        this.tag = tag;
        this.first = first;
        this.duration = duration;
        this.second = second;
        this.timestamp = timestamp;
        this.third = third;
    }


    public static final Parcelable.Creator<ParcelableRequest> CREATOR = new PrimaryDataCreator();

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here is passed to the final call, so every field write sits between
        // the two.
        int headerStart = ParcelWriter2.d(parcel);
        // Field ids run 2 through 12 in declaration order; the reader behind CREATOR has to use
        // the same ids, so renumbering breaks round trips.
        ParcelWriter2.a1(parcel, 2, this.name, false);
        ParcelWriter2.a1(parcel, 3, this.description, false);
        ParcelWriter2.Z0(parcel, 4, this.location, flags, false);
        ParcelWriter2.W0(parcel, 5, this.startTime);
        ParcelWriter2.N0(parcel, 6, this.enabled);
        ParcelWriter2.a1(parcel, 7, this.tag, false);
        ParcelWriter2.Z0(parcel, 8, this.first, flags, false);
        ParcelWriter2.W0(parcel, 9, this.duration);
        ParcelWriter2.Z0(parcel, 10, this.second, flags, false);
        ParcelWriter2.W0(parcel, 11, this.timestamp);
        ParcelWriter2.Z0(parcel, 12, this.third, flags, false);
        ParcelWriter2.E1(parcel, headerStart);
    }
}

/*
 * Rebuilds a ParcelableRequest from a field-tagged parcel. It gets the end position from the
 * header, then reads one tagged field at a time until that position and routes each by id into a
 * local. Finally it checks the end and passes all eleven values to the constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PrimaryDataCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelFields.readHeader(parcel);
    // Fields absent from the parcel keep these defaults of null, zero or false; an id seen twice
    // keeps the last value read.
    Location2 location = null;
    long long5 = 0;
    long long9 = 0;
    long long11 = 0;
    String string2 = null;
    String string3 = null;
    String string7 = null;
    Timestamp timestamp8 = null;
    Timestamp timestamp10 = null;
    Timestamp timestamp12 = null;
    boolean flag6 = false;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // the low 16 bits of the header hold the field id
      switch (65535 & header) {
        // Example: a header of 65538 (65536 + 2) masks to 2 and fills string2.
        case 2:
          string2 = ParcelFields.readString(parcel, header);
          break;
        case 3:
          string3 = ParcelFields.readString(parcel, header);
          break;
        case 4:
          location = ParcelFields.readParcelable(parcel, header, Location2.CREATOR);
          break;
        case 5:
          long5 = ParcelFields.readLong(parcel, header);
          break;
        case 6:
          flag6 = ParcelFields.readBoolean(parcel, header);
          break;
        case 7:
          string7 = ParcelFields.readString(parcel, header);
          break;
        case 8:
          timestamp8 = ParcelFields.readParcelable(parcel, header, Timestamp.CREATOR);
          break;
        case 9:
          long9 = ParcelFields.readLong(parcel, header);
          break;
        case 10:
          timestamp10 = ParcelFields.readParcelable(parcel, header, Timestamp.CREATOR);
          break;
        case 11:
          long11 = ParcelFields.readLong(parcel, header);
          break;
        case 12:
          timestamp12 = ParcelFields.readParcelable(parcel, header, Timestamp.CREATOR);
          break;
        // Ids not listed, such as 1 or 13, go to skipField and are not stored.
        default:
          ParcelFields.skipField(parcel, header);
          break;
      }
    }
    ParcelFields.checkEnd(parcel, end);
    return new ParcelableRequest(string2, string3, location, long5, flag6, string7, timestamp8, long9, timestamp10, long11, timestamp12);
  }

  /**
   * Typed array for the Parcelable framework; every slot starts null.
   */
  @Override
  public final Object[] newArray(int size) {
    return new ParcelableRequest[size];
  }
}

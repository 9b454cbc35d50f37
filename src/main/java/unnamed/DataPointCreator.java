/*
 * Rebuilds a DataPoint from a Parcel. It reads the object header to learn where the object ends,
 * then reads tagged fields until that position. The collected values are passed to the DataPoint
 * constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fitness.data.DataPoint;

public final class DataPointCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelWriter2.readObjectHeader(parcel);
      long counter = 0;
      long c = 0;
      long b = 0;
      DataSource f = null;
      Value [] values = null;
      DataSource ref = null;
      while (parcel.dataPosition() < end) {
         int h = parcel.readInt();
         // The low 16 bits of each field header hold the field id, e.g. header 0x00100003 selects
         // field 3.
         switch ('\uffff' & h) {
            case 1:
               f = ParcelWriter2.readParcelable(parcel, h, DataSource.CREATOR);
               break;
            case 3:
               counter = ParcelWriter2.readLong(parcel, h);
               break;
            case 4:
               b = ParcelWriter2.readLong(parcel, h);
               break;
            case 5:
               values = ParcelWriter2.readTypedArray(parcel, h, Value.CREATOR);
               break;
            case 6:
               ref = ParcelWriter2.readParcelable(parcel, h, DataSource.CREATOR);
               break;
            case 7:
               c = ParcelWriter2.readLong(parcel, h);
               break;
            default:
               // Ids without a case, such as 2, are skipped, so they do not stop reading.
               ParcelWriter2.skipUnknownField(parcel, h);
               break;
         }
      }
      ParcelWriter2.ensureAtEnd(parcel, end);
      // Fields absent from the parcel stay 0 or null. The constructor takes field 4 before field 6
      // and field 7 last.
      return new DataPoint(f, counter, b, values, ref, c);
   }

   @Override
   public final Object[] newArray(int size) {
      return new DataPoint[size];
   }
}

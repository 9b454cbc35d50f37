/*
 * Writes and reads fields in a Parcel where each field begins with an 8-byte header: a size int,
 * then an id int. setOutputField writes a header with a zero size, and closeField later patches in
 * the real size. readField walks headers forward from startPosition until it finds the wanted id.
 * createSubParcel opens a nested instance over the same Parcel that shares the method and class
 * caches.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;
import kotlin.jvm.internal.Intrinsics;

public class ParcelWriter extends VersionedParcel {
   public final SparseIntArray positions = new SparseIntArray();
   public final Parcel parcel;
   public final int startPosition;
   public final int endPosition;
   public final String prefix;
   /**
    * Holds the id of the open output field, not a byte position; -1 means no field is open.
    */
   public int lastHeaderPosition = -1;
   public int nextFieldPosition = 0;
   public int currentFieldId = -1;

   public ParcelWriter(Parcel parcel) {
      this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
   }

   public ParcelWriter(Parcel parcel, int startPosition, int endPosition, String prefix, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
      super(readCache, writeCache, parcelizerCache);
      this.parcel = parcel;
      this.startPosition = startPosition;
      this.endPosition = endPosition;
      this.nextFieldPosition = this.startPosition;
      this.prefix = prefix;
   }

    @Override
    public void closeField() {
        int headerPosition = this.lastHeaderPosition;
        if (headerPosition >= 0) {
            int position = this.positions.get(headerPosition);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(position);
            this.parcel.writeInt(dataPosition - position);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        // The nested range starts at the current position. It ends at the next field boundary, or
        // at this object's end when no field has been read yet.
        return new ParcelWriter(this.parcel,
                this.parcel.dataPosition(),
                this.nextFieldPosition == this.startPosition ? this.endPosition : this.nextFieldPosition,
                Intrinsics.stringPlus(this.prefix, "  "),
                super.mReadCache,
                super.mWriteCache,
                super.mParcelizerCache);
    }

   @Override
   public boolean readField(int fieldId) {
      while (true) {
         if (this.nextFieldPosition < this.endPosition) {
            if (this.currentFieldId == fieldId) {
               return true;
            }

            // Ids compare as decimal strings. Current 5 with requested 3 stops the scan, but
            // current 10 with requested 9 keeps scanning because "10" sorts before "9".
            if (String.valueOf(this.currentFieldId).compareTo(String.valueOf(fieldId)) > 0) {
               break;
            }

            // After the two header ints are read, the position sits at the field's data, which the
            // caller reads next.
            this.parcel.setDataPosition(this.nextFieldPosition);
            int size = this.parcel.readInt();
            this.currentFieldId = this.parcel.readInt();
            this.nextFieldPosition += size;
            continue;
         }

         return this.currentFieldId == fieldId;
      }

      return false;
   }

    @Override
    public void setOutputField(int fieldId) {
        this.closeField();
        this.lastHeaderPosition = fieldId;
        // The header position is stored under the field id so closeField can find the size slot.
        this.positions.put(fieldId, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(fieldId);
    }
}

/*
 * Parcels itself as the Uri, then the pdf flag as 1 or 0, then the id, and CREATOR reads the three
 * back in that same order.
 */
package unnamed

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/** A document of a receipt: a picked file (id -1) or one already on the server (its attachment id). */
class ReceiptItem(uri: Uri, @JvmField val isPdf: Boolean, @JvmField val id: Int = -1) : Parcelable {

    @JvmField
    val fileUri: Uri = uri

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(fileUri, flags)
        out.writeInt(if (isPdf) 1 else 0)
        out.writeInt(id)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReceiptItem> {
            // readParcelable uses Uri's class loader, and the not-null assertion throws if the
            // parcel held a null Uri. Only 1 reads back as a pdf.
            override fun createFromParcel(parcel: Parcel) = ReceiptItem(
                parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!, parcel.readInt() == 1, parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<ReceiptItem>(size)
        }
    }
}

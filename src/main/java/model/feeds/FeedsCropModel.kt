/*
 * Carries one picked picture across a Parcel, as when put in an Intent or Bundle: its source and
 * cropped Uris plus two flags, written by writeToParcel and rebuilt by CREATOR in the same order.
 */
package model.feeds

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/** A picked picture on its way into a post: where it came from, its cropped copy, and its state in the cropper's strip. */
class FeedsCropModel(
    var originalUri: Uri,
    var croppedUri: Uri,
    var isCropped: Boolean,
    var isSelected: Boolean
) : Parcelable {

    /**
     * The order is the format: createFromParcel reads these four values back in this order, with
     * booleans as 1 or 0, and a null Uri read back fails on !!.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(originalUri, flags)
        parcel.writeParcelable(croppedUri, flags)
        parcel.writeInt(if (isCropped) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FeedsCropModel> {
        override fun createFromParcel(parcel: Parcel) = FeedsCropModel(
            parcel.readParcelable(Uri::class.java.classLoader)!!,
            parcel.readParcelable(Uri::class.java.classLoader)!!,
            parcel.readInt() == 1,
            parcel.readInt() == 1
        )

        override fun newArray(size: Int) = arrayOfNulls<FeedsCropModel>(size)
    }
}

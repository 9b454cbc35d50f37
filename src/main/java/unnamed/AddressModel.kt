/*
 * Carries one address with its contact details and its default, new and selected flags, and
 * flattens it into a Parcel one field at a time. writeToParcel and createFromParcel must keep the
 * same field order, because a Parcel is read back by position and not by name. A field added to
 * the constructor must be added in the same place in both methods.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * A delivery address as the server keeps it (profiles/api/physical_address/), passed between the
 * address screens as a Parcelable. A one-off address that is not saved has pk -1.
 */
data class AddressModel(
    var pk: Int = 0,
    var first_name: String? = null,
    var last_name: String? = null,
    var email: String? = null,
    var address_line_1: String = "",
    var address_line_2: String = "",
    var contact_number: String? = null,
    var pincode: String? = null,
    var province: String? = null,
    var country: String? = null,
    var is_default: Boolean = false,
    var isNew: Boolean = false,
    var isSelected: Boolean = false,
    var status_id: Int = 0
) : Parcelable {

    /**
     * Booleans are written as 1 or 0, and createFromParcel turns each back with == 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pk)
        parcel.writeString(first_name)
        parcel.writeString(last_name)
        parcel.writeString(email)
        parcel.writeString(address_line_1)
        parcel.writeString(address_line_2)
        parcel.writeString(contact_number)
        parcel.writeString(pincode)
        parcel.writeString(province)
        parcel.writeString(country)
        parcel.writeInt(if (is_default) 1 else 0)
        parcel.writeInt(if (isNew) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(status_id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AddressModel> {
        /**
         * Reads the fields in exactly the order writeToParcel wrote them. The two address lines
         * fall back to an empty string if they read as null, which keeps them non-null.
         */
        override fun createFromParcel(parcel: Parcel): AddressModel = AddressModel(
            parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readInt() == 1, parcel.readInt() == 1,
            parcel.readInt() == 1, parcel.readInt()
        )

        /**
         * The platform uses this to size arrays of parcelled addresses, and every slot starts as
         * null.
         */
        override fun newArray(size: Int): Array<AddressModel?> = arrayOfNulls(size)
    }
}

package unnamed

import android.os.Parcel
import android.os.Parcelable

/**
 * startIndex and endIndex default to -1.
 */
data class FeedUserSearchModel(
    override val pk: Int,
    val firstName: String,
    val lastName: String,
    val profileUrl: String,
    val department: String,
    val startIndex: Int = -1,
    val endIndex: Int = -1
) : Parcelable, DeleteConfig {

    override val deleteMode: DeleteConfig.DeleteMode
        get() = DeleteConfig.DeleteMode.FULL_DELETE

    override val displayName: String
        get() = getFullName()

    override fun formatLabel(mode: DeleteConfig.MatchLevel): String {
        return when (mode) {
            // Returns the first word only when the full name has two or more words: "Ann Lee"
            // gives "Ann", while "Ann" gives "".
            DeleteConfig.MatchLevel.FIRST_NAME -> getFullName().split(" ").let { if (it.size > 1) it[0] else "" }
            DeleteConfig.MatchLevel.FULL_NAME -> getFullName()
            else -> ""
        }
    }

    fun getFullName(): String {
        // A blank lastName gives firstName alone, with no trailing space.
        return if (lastName.trim() == "") firstName else "$firstName $lastName"
    }

    /**
     * The write order must match the read order in createFromParcel field by field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pk)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(profileUrl)
        parcel.writeString(department)
        parcel.writeInt(startIndex)
        parcel.writeInt(endIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedUserSearchModel> {
        override fun createFromParcel(parcel: Parcel): FeedUserSearchModel {
            // readString()!! throws on a null string. The fields written by writeToParcel are
            // non-null.
            return FeedUserSearchModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FeedUserSearchModel?> {
            return arrayOfNulls(size)
        }
    }


}

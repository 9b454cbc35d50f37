/*
 * Represents a user offered as a mention suggestion, answering the Mentionable calls with the
 * user's name and pk, and can be passed between components as a Parcelable. All display text is
 * built by getFullName. startIndex and endIndex default to -1 and are only carried through the
 * parcel.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.linkedin.android.spyglass.mentions.Mentionable

data class FeedUserSearchModel(
    val pk: Int,
    val firstName: String,
    val lastName: String,
    val profileUrl: String,
    val department: String,
    val startIndex: Int = -1,
    val endIndex: Int = -1
) : Mentionable {

    override fun getDeleteStyle() = Mentionable.MentionDeleteStyle.FULL_DELETE

    override fun getSuggestiblePrimaryText() = getFullName()

    override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode): String {
        return when (mode) {
            // PARTIAL yields the first word only when the full name contains a space. "Ana Ruiz"
            // gives "Ana", but a lone "Ana" gives an empty string.
            Mentionable.MentionDisplayMode.PARTIAL -> getFullName().split(" ").let { if (it.size > 1) it[0] else "" }
            Mentionable.MentionDisplayMode.FULL -> getFullName()
            else -> ""
        }
    }

    override fun getSuggestibleId() = pk

    fun getFullName(): String {
        // A last name made only of spaces counts as empty, so the result is just firstName with no
        // trailing space.
        return if (lastName.trim() == "") firstName else "$firstName $lastName"
    }

    /**
     * Field order here must match the reads in createFromParcel.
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

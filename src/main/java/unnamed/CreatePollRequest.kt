/*
 * Carries a new poll's title, sharing value, answers and active days, which Gson serializes under
 * the snake_case keys named in the annotations.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class CreatePollRequest(
    @SerializedName("title") val title: String,
    @SerializedName("shared_with") val sharedWith: Int,
    @SerializedName("answers") val answersArray: Array<String>,
    @SerializedName("active_days") val activeDays: Int
) {

    // Only the title and the answers take part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CreatePollRequest

        if (title != other.title) return false
        if (!answersArray.contentEquals(other.answersArray)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // contentHashCode hashes the answers element by element, matching contentEquals, so
        // requests with equal titles and answers hash alike.
        result = 31 * result + answersArray.contentHashCode()
        return result
    }
}

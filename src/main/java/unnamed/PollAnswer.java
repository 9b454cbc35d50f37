/*
 * Gson fills the final fields from a poll answer's JSON by their serialized names. The class also
 * parcels itself, so answers can be written inside a PollInfo parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** One choice of a poll, with its share of the votes and whether the user chose it. */
public final class PollAnswer implements Parcelable {
    @SerializedName("id")
    public final int id;
    @SerializedName("answer_text")
    public final String answerText;
    @SerializedName("percentage")
    public final int percentage;
    @SerializedName("is_winner")
    public final boolean isWinner;
    @SerializedName("has_voted")
    public final boolean hasVoted;

    public PollAnswer(int id, String answerText, int percentage, boolean isWinner, boolean hasVoted) {
        this.id = id;
        this.answerText = answerText;
        this.percentage = percentage;
        this.isWinner = isWinner;
        this.hasVoted = hasVoted;
    }

    public static final Creator<PollAnswer> CREATOR = new Creator<PollAnswer>() {
        @Override
        public PollAnswer createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads follow writeToParcel's order:
            // id, text, percentage, then the two flags.
            return new PollAnswer(in.readInt(), in.readString(), in.readInt(), in.readInt() != 0, in.readInt() != 0);
        }

        @Override
        public PollAnswer[] newArray(int size) {
            return new PollAnswer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(answerText);
        dest.writeInt(percentage);
        // Booleans are written as 1 or 0, and createFromParcel reads any non-zero int as true.
        dest.writeInt(isWinner ? 1 : 0);
        dest.writeInt(hasVoted ? 1 : 0);
    }
}

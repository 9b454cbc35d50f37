/*
 * Gson builds a PollInfo from the poll JSON. It parcels itself with its answers nested through
 * PollAnswer.CREATOR, so a whole poll fits in a Bundle or Intent.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A poll's choices and state: open or closed, the time left, the votes cast and whether the user voted. */
public final class PollInfo implements Parcelable {
    @SerializedName("answers")
    public final List<PollAnswer> answers;
    @SerializedName("is_poll_active")
    public final boolean isPollActive;
    @SerializedName("poll_remaining_time")
    public final String pollRemainingTime;
    @SerializedName("total_votes")
    public final int totalVotes;
    @SerializedName("has_user_voted")
    public final boolean hasUserVoted;

    public PollInfo(List<PollAnswer> answers, boolean isPollActive, String pollRemainingTime, int totalVotes,
                    boolean hasUserVoted) {
        this.answers = answers;
        this.isPollActive = isPollActive;
        this.pollRemainingTime = pollRemainingTime;
        this.totalVotes = totalVotes;
        this.hasUserVoted = hasUserVoted;
    }

    public static final Creator<PollInfo> CREATOR = new Creator<PollInfo>() {
        @Override
        public PollInfo createFromParcel(Parcel in) {
            // readTypedList fills a list made here, and the answers must be read first because
            // writeToParcel writes them first.
            List<PollAnswer> answers = new ArrayList<>();
            in.readTypedList(answers, PollAnswer.CREATOR);
            // Arguments are evaluated left to right, matching the write order: active flag,
            // remaining time, vote total, voted flag.
            return new PollInfo(answers, in.readInt() != 0, in.readString(), in.readInt(), in.readInt() != 0);
        }

        @Override
        public PollInfo[] newArray(int size) {
            return new PollInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(answers);
        // Booleans are written as 1 or 0 and read back as true for any non-zero value.
        dest.writeInt(isPollActive ? 1 : 0);
        // writeString accepts null, so a missing remaining time comes back as null.
        dest.writeString(pollRemainingTime);
        dest.writeInt(totalVotes);
        dest.writeInt(hasUserVoted ? 1 : 0);
    }
}

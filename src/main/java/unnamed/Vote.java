/*
 * Value object pairing a poll id with a chosen answer id; two votes are equal when both ids match.
 */
package unnamed;

public final class Vote {
    public final int answerId;
    public final int pollId;

    /**
     * Arguments come poll first, then answer, which is the reverse of the field declarations.
     */
    public Vote(int pollId, int answerId) {
        this.pollId = pollId;
        this.answerId = answerId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Vote)) {
            return false;
        }
        Vote vote = (Vote) obj;
        if (this.pollId != vote.pollId) {
            return false;
        }
        return this.answerId == vote.answerId;
    }

    public int hashCode() {
        // For poll 2 and answer 5, the hash is 2*31 + 5 = 67.
        return (this.pollId * 31) + this.answerId;
    }

    public String toString() {
        StringBuilder sb = StringBuilderUtils.newBuilder("Vote(pollID=");
        sb.append(this.pollId);
        sb.append(", answerID=");
        return StringBuilderUtils.finish(sb, this.answerId, ')');
    }
}

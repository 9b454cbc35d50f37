/*
 * Immutable pair of a feed detail response and its comments response. Both are required non-null,
 * and the pair has value-based equals(), hashCode() and toString().
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FeedDetailModel
{
    public final FeedDetailResponse detailResponse;
    public final CommentsResponse commentsResponse;
    
    public FeedDetailModel(final FeedDetailResponse detailResponse, final CommentsResponse commentsResponse) {
        Intrinsics.checkNotNullParameter((Object)detailResponse, "detailResponse");
        Intrinsics.checkNotNullParameter((Object)commentsResponse, "commentsResponse");
        this.detailResponse = detailResponse;
        this.commentsResponse = commentsResponse;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof FeedDetailModel) {
            // Two models are equal only when both responses are equal; null or any other type
            // gives false.
            if (!Intrinsics.areEqual((Object)this.detailResponse, (Object)((FeedDetailModel)o).detailResponse)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object)this.commentsResponse, (Object)((FeedDetailModel)o).commentsResponse)) {
                return false;
            }
        }
        else {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Standard 31-multiplier combination, consistent with equals() because both fields feed
        // both methods; the constructor's null checks mean no null handling is needed here.
        return this.detailResponse.hashCode() * 31 + this.commentsResponse.hashCode();
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("FeedDetailModel(detailResponse=");
        sb.append(this.detailResponse);
        sb.append(", commentsResponse=");
        sb.append(this.commentsResponse);
        sb.append(')');
        return sb.toString();
    }
}

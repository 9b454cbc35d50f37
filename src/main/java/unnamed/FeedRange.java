/*
 * Holds one feed range type string, and its equality, hash and text form depend on that string
 * alone, so two instances with the same type are interchangeable as map keys.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FeedRange {
    public String feedRangeType;

    public FeedRange(String feedRangeType) {
        this.feedRangeType = feedRangeType;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder("FeedRange(feedRangeType=");
        sb.append(this.feedRangeType);
        sb.append(')');
        return sb.toString();
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.feedRangeType.hashCode();
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // The same reference returns true at once; otherwise another class or an unequal type
        // string returns false.
        if (this != obj) {
            if (!(obj instanceof FeedRange)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.feedRangeType, ((FeedRange) obj).feedRangeType)) {
                return false;
            }
        }
        return true;
    }
}

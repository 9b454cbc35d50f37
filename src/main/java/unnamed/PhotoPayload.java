/*
 * Value holder pairing existing and new feed images, either of which may be null. equals compares
 * both null-safely, and hashCode counts a null side as 0.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoPayload {
    public final ExistingFeedImages existingFeedImages;
    public final NewFeedImages newFeedImages;

    public PhotoPayload(ExistingFeedImages existingFeedImages, NewFeedImages newFeedImages) {
        super();
        this.existingFeedImages = existingFeedImages;
        this.newFeedImages = newFeedImages;
        return;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PhotoPayload)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.existingFeedImages, ((PhotoPayload) other).existingFeedImages)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.newFeedImages, ((PhotoPayload) other).newFeedImages)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        ExistingFeedImages existing = this.existingFeedImages;
        int newHash = 0;
        // The hash is existingHash*31 + newHash. Example: existing hash 3 with new null gives 93,
        // and both null give 0.
        int existingHash = existing == null ? 0 : existing.hashCode();
        NewFeedImages added = this.newFeedImages;
        if (added != null) {
            newHash = added.hashCode();
        }
        return existingHash * 31 + newHash;
    }

    public String toString() {
        StringBuilder stringBuilder = StringUtils.newBuilder("Photos(existingFeedImages=");
        stringBuilder.append(this.existingFeedImages);
        stringBuilder.append(", newFeedImages=");
        stringBuilder.append(this.newFeedImages);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}

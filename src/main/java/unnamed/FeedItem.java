/*
 * Holds one feed post as a Parcelable, with @SerializedName keys that Gson uses to fill the fields
 * from JSON. writeToParcel and CREATOR.createFromParcel must keep the same field sequence, which
 * is also the constructor's parameter order, so a change to one needs the same change to the
 * other. copy$default builds a new instance that takes chosen fields from an existing one. equals
 * and hashCode compare all seventeen fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class FeedItem implements Parcelable {

    @SerializedName("created_by_user_info")
    public final UserInfo userInfo;

    @SerializedName("priority")
    public final boolean priority;

    @SerializedName("is_admin")
    public final boolean isAdmin;

    /**
     * May be null; the parcel form writes a 1 or 0 marker before it, so a null survives the round
     * trip.
     */
    @SerializedName("poll_info")
    public final PollInfo pollInfo;

    /**
     * This field and clapCount are not final, so the clap state can change after construction.
     * Since equals and hashCode read both, a changed item no longer matches its old hash in a
     * HashSet or HashMap.
     */
    @SerializedName("has_appreciated")
    public boolean hasClapped;

    @SerializedName("appreciation_count")
    public int clapCount;

    @SerializedName("is_owner")
    public final boolean isOwner;

    /**
     * Must not be null: the constructor checks it, and hashCode and writeToParcel use it without a
     * null test.
     */
    @SerializedName("images")
    public final List<Image> images;

    @SerializedName("id")
    public final int id;

    @SerializedName("created_on")
    public final String created_on;

    @SerializedName("post_type")
    public final int post_type;

    @SerializedName("title")
    public final String title;

    public final int createdBy;

    /**
     * Boxed so that null is possible; equals treats two nulls as equal and hashCode hashes null as
     * 0.
     */
    @SerializedName("comments_count")
    public final Integer commentsCount;

    @SerializedName("can_delete")
    public final boolean canDelete;
    @SerializedName("can_edit")
    public final boolean canEdit;

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public String toString() {
        // The text starts with "Posts(" rather than the class name and lists the fields in
        // constructor order.
        return "Posts(created_by=" + this.createdBy + ", created_on=" + this.created_on + ", description=" + this.description + ", id=" + this.id + ", images=" + this.images + ", post_type=" + this.post_type + ", title=" + this.title + ", isOwner=" + this.isOwner + ", canEdit=" + this.canEdit + ", canDelete=" + this.canDelete + ", commentsCount=" + this.commentsCount + ", userInfo=" + this.userInfo + ", clapCount=" + this.clapCount + ", hasClapped=" + this.hasClapped + ", pollInfo=" + this.pollInfo + ", priority=" + this.priority + ", isAdmin=" + this.isAdmin + ')';
    }

    /**
     * Android uses this static field to rebuild items written by writeToParcel. Each read below
     * takes the next value, so one read out of order shifts every later field.
     */
    public static final Parcelable.Creator<FeedItem> CREATOR = new Parcelable.Creator<FeedItem>() {
        @Override
        public FeedItem createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            int readInt = in.readInt();
            String readString = in.readString();
            String readString2 = in.readString();
            int readInt2 = in.readInt();
            int readInt3 = in.readInt();
            // readInt3 is the image count written before the images; it sizes the list and counts
            // down as each Image is read. For example, 2 reads two Images and then the post type.
            // A negative count makes the ArrayList constructor throw.
            ArrayList arrayList = new ArrayList(readInt3);
            while (readInt3 != 0) {
                arrayList.add(Image.CREATOR.createFromParcel(in));
                readInt3--;
            }
            int readInt4 = in.readInt();
            String readString3 = in.readString();

            // Booleans travel as ints: writeToParcel writes 1 or 0, and any nonzero value reads
            // back as true.
            boolean isOwner = in.readInt() != 0;
            boolean canEdit = in.readInt() != 0;
            boolean canDelete = in.readInt() != 0;

            Integer valueOf = null;
            // A 0 marker means commentsCount was null; otherwise the next int is its value, so a
            // null and a count of 0 stay distinct.
            if (in.readInt() != 0) {
                valueOf = Integer.valueOf(in.readInt());
            }
            // userInfo has no presence marker, matching writeToParcel, which writes it
            // unconditionally.
            UserInfo createFromParcel = UserInfo.CREATOR.createFromParcel(in);

            // Turning the int into text and parsing it back yields the same int; for example, 12
            // becomes "12" and then 12.
            int clapCount = Integer.parseInt(String.valueOf(in.readInt()));
            boolean hasClapped = in.readInt() != 0;
            // The same 0 or 1 marker as commentsCount decides whether a PollInfo follows.
            PollInfo pollInfo = in.readInt() != 0 ? PollInfo.CREATOR.createFromParcel(in) : null;
            boolean priority = in.readInt() != 0;
            boolean isAdmin = in.readInt() != 0;

            // Arguments follow constructor order, which is also the read order, so the
            // constructor's null checks run again on the restored createdOn, images and userInfo.
            return new FeedItem(readInt, readString, readString2, readInt2, arrayList, readInt4, readString3, isOwner, canEdit, canDelete, valueOf, createFromParcel, clapCount, hasClapped, pollInfo, priority, isAdmin);
        }

        @Override
        public FeedItem[] newArray(int size) {
            // Returns an array of nulls for Android to fill.
            return new FeedItem[size];
        }
    };

    @SerializedName("description")
    public final String description;

    /**
     * Only createdOn, images and userInfo are checked, so description, title, commentsCount and
     * pollInfo may be null. The images list is stored as passed, so later changes to that list
     * show in this item.
     */
    public FeedItem(int createdBy, String createdOn,
                    String description, int id,
                    List<Image> images, int postType,
                    String title, boolean isOwner, boolean canEdit, boolean canDelete, Integer commentsCount, UserInfo userInfo,
                    int clapCount, boolean hasClapped, PollInfo pollInfo, boolean priority, boolean isAdmin) {
        Intrinsics.checkNotNullParameter(createdOn, "created_on");
        Intrinsics.checkNotNullParameter(images, "images");
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        this.createdBy = createdBy;
        this.created_on = createdOn;
        this.description = description;
        this.id = id;
        this.images = images;
        this.post_type = postType;
        this.title = title;

        this.isOwner = isOwner;
        this.canEdit = canEdit;
        this.canDelete = canDelete;

        this.commentsCount = commentsCount;
        this.userInfo = userInfo;
        this.clapCount = clapCount;
        this.hasClapped = hasClapped;
        this.pollInfo = pollInfo;
        this.priority = priority;
        this.isAdmin = isAdmin;
    }

    // Values whose bit is set in flags are taken from feeditem; the passed arguments are used
    // otherwise.
    public static FeedItem copy$default(FeedItem feeditem, int createdBy, String createdOn,
                                        String description, int id,
                                        List images, int postType,
                                        String title, boolean isOwner, boolean canEdit, boolean canDelete,
                                        Integer num, UserInfo userInfo, int clapCount, boolean hasClapped,
                                        PollInfo pollInfo, boolean priority, boolean isAdmin, int flags) {
        // Bit 1<<n selects parameter n, counting createdBy as 0. Example: flags 2049 (1 + 2048)
        // takes createdBy and userInfo from feeditem, and the passed arguments are used for the
        // other fields.
        FeedItem feeditem2 = feeditem;
        int createdBy2 = createdBy;
        // feeditem is read only inside a branch whose bit is set, so with flags 0 it is never
        // touched and may be null.
        if ((flags & (int) 1) != 0) {
            createdBy2 = feeditem2.createdBy;
        }
        String createdOn2 = createdOn;
        if ((flags & (int) 2) != 0) {
            createdOn2 = feeditem2.created_on;
        }
        String description2 = description;
        if ((flags & (int) 4) != 0) {
            description2 = feeditem2.description;
        }
        int id3 = id;
        if ((flags & (int) 8) != 0) {
            id3 = feeditem2.id;
        }
        List images2 = images;
        if ((flags & (int) 16) != 0) {
            images2 = feeditem2.images;
        }
        int postType2 = postType;
        if ((flags & (int) 32) != 0) {
            postType2 = feeditem2.post_type;
        }
        String title3 = title;
        if ((flags & (int) 64) != 0) {
            title3 = feeditem2.title;
        }

        boolean isOwnerbool = isOwner;
        if ((flags & (int) 128) != 0) {
            isOwnerbool = feeditem2.isOwner;
        }
        boolean canEdit2 = canEdit;
        if ((flags & (int) 256) != 0) {
            canEdit2 = feeditem2.canEdit;
        }

        boolean canDelete2 = canDelete;
        if ((flags & (int) 512) != 0) {
            canDelete2 = feeditem2.canDelete;
        }

        Integer commentsCount = num;
        if ((flags & (int) 1024) != 0) {
            commentsCount = feeditem2.commentsCount;
        }
        UserInfo userInfo3 = userInfo;
        if ((flags & (int) 2048) != 0) {
            userInfo3 = feeditem2.userInfo;
        }
        int clapCount2 = clapCount;
        if ((flags & 4096) != 0) {
            clapCount2 = feeditem2.clapCount;
        }
        boolean hasClapped3 = hasClapped;
        if ((flags & (int) 8192) != 0) {
            hasClapped3 = feeditem2.hasClapped;
        }
        PollInfo pollInfo3 = pollInfo;
        if ((flags & (int) 16384) != 0) {
            pollInfo3 = feeditem2.pollInfo;
        }
        boolean priority2 = priority;
        if ((flags & (int) 32768) != 0) {
            priority2 = feeditem2.priority;
        }

        boolean isAdmin2 = isAdmin;
        // Bit 65536 (1<<16) is the highest bit read, so bits above it are ignored. Flags 131071
        // (all seventeen bits) copies every field, giving an item whose fields all equal
        // feeditem's.
        if ((flags & (int) 65536) != 0) {
            isAdmin2 = feeditem2.isAdmin;
        }

        // These run after the flags are applied, so each sees either feeditem's value or the passed argument.
        Intrinsics.checkNotNullParameter(createdOn2, "created_on");
        Intrinsics.checkNotNullParameter(images2, "images");
        Intrinsics.checkNotNullParameter(userInfo3, "userInfo");
        // feeditem is left unchanged; fields taken from it, such as the images list, are shared by
        // reference, not copied.
        return new FeedItem(createdBy2, createdOn2, description2, id3, images2, postType2, title3, isOwnerbool, canEdit2, canDelete2, commentsCount, userInfo3, clapCount2, hasClapped3, pollInfo3, priority2, isAdmin2);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here must match the reads in CREATOR.createFromParcel one for one.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.createdBy);
        out.writeString(this.created_on);
        out.writeString(this.description);
        out.writeInt(this.id);
        List images = this.images;
        // The size goes first so the reader knows how many Image entries follow.
        out.writeInt(images.size());
        Iterator it = images.iterator();
        while (it.hasNext()) {
            ((Image) it.next()).writeToParcel(out, flags);
        }
        out.writeInt(this.post_type);
        out.writeString(this.title);
        out.writeInt(this.isOwner ? 1 : 0);
        out.writeInt(this.canEdit ? 1 : 0);
        out.writeInt(this.canDelete ? 1 : 0);

        // Writes a 0 marker for null, or a 1 followed by the value.
        Integer num = this.commentsCount;
        if (num == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(num);
        }
        // Written with no marker; the constructor's check keeps userInfo non-null here.
        this.userInfo.writeToParcel(out, flags);
        out.writeInt(this.clapCount);
        out.writeInt(this.hasClapped ? 1 : 0);

        // Writes a 0 marker for a missing poll, or a 1 followed by the PollInfo's own fields.
        PollInfo pollInfo = this.pollInfo;
        if (pollInfo == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            pollInfo.writeToParcel(out, flags);
        }

        out.writeInt(this.priority ? 1 : 0);
        out.writeInt(this.isAdmin ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Also returns false for null, since instanceof is false for null.
        if (!(obj instanceof FeedItem)) {
            return false;
        }
        FeedItem feeditem = (FeedItem) obj;
        if (this.createdBy != feeditem.createdBy) {
            return false;
        }
        // areEqual is null-safe, so two null strings count as equal.
        if (!Intrinsics.areEqual(this.created_on, feeditem.created_on)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, feeditem.description)) {
            return false;
        }
        if (this.id != feeditem.id) {
            return false;
        }
        // List equality compares the images element by element in order, so the same images in
        // another order are not equal.
        if (!Intrinsics.areEqual(this.images, feeditem.images)) {
            return false;
        }
        if (this.post_type != feeditem.post_type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, feeditem.title)) {
            return false;
        }

        if (this.isOwner != feeditem.isOwner) {
            return false;
        }
        if (this.canEdit != feeditem.canEdit) {
            return false;
        }
        if (this.canDelete != feeditem.canDelete) {
            return false;
        }

        if (!Intrinsics.areEqual(this.commentsCount, feeditem.commentsCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userInfo, feeditem.userInfo)) {
            return false;
        }
        if (this.clapCount != feeditem.clapCount) {
            return false;
        }
        if (this.hasClapped != feeditem.hasClapped) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pollInfo, feeditem.pollInfo)) {
            return false;
        }
        if (this.priority != feeditem.priority) {
            return false;
        }
        if (this.isAdmin != feeditem.isAdmin) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field into a running total multiplied by 31, in constructor order, with
        // booleans as 1 or 0 and null nullable fields as 0; int overflow wraps silently. Items
        // equal by equals get the same hash because both methods read the same seventeen fields.
        int hashCode = this.createdBy * 31;
        String str = this.created_on;
        int iHashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.description;
        // images is hashed without a null test, relying on the constructor's check; userInfo is
        // handled the same way further down.
        int hashCode2 = (((((iHashCode + (str2 != null ? str2.hashCode() : 0)) * 31) + this.id) * 31) + this.images.hashCode()) * 31;
        int iHashCode2 = (hashCode2 + this.post_type) * 31;
        String str3 = this.title;
        int hashCode3 = (iHashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        int hashCode4 = this.isOwner ? 1 : 0;
        int hashCode5 = (hashCode3 + hashCode4) * 31;
        int hashCode6 = this.canEdit ? 1 : 0;
        int hashCode7 = (hashCode5 + hashCode6) * 31;
        int hashCode8 = this.canDelete ? 1 : 0;
        int hashCode9 = (hashCode7 + hashCode8) * 31;
        Integer num = this.commentsCount;
        int iHashCode3 = (((((hashCode9 + (num != null ? num.hashCode() : 0)) * 31) + this.userInfo.hashCode()) * 31) + this.clapCount) * 31;
        int hashCode10 = this.hasClapped ? 1 : 0;
        int hashCode11 = (iHashCode3 + hashCode10) * 31;
        PollInfo pollInfo = this.pollInfo;
        int hashCode12 = (hashCode11 + (pollInfo != null ? pollInfo.hashCode() : 0)) * 31;
        int i = this.priority ? 1 : 0;
        int hashCode13 = (hashCode12 + i) * 31;
        int i2 = this.isAdmin ? 1 : 0;
        return hashCode13 + i2;
    }
}

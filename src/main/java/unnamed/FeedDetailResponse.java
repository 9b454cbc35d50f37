/*
 * Holds one feed post as parsed from JSON by Gson, and passes it between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must keep exactly the same field order.
 * Scalars and strings are written directly, each list is written as a count followed by its
 * elements, and the optional poll is written as a 0/1 flag followed by its data only when present.
 * equals compares every field, and hashCode mixes the same fields with the multiply-by-31 scheme,
 * so equal objects hash alike.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import com.google.gson.annotations.SerializedName;

public final class FeedDetailResponse implements Parcelable {

    public final int createdBy;
    @SerializedName("title")
    public final String title;
    @SerializedName("created_on")
    public final String created_on;

    @SerializedName("description")
    public final String description;

    @SerializedName("id")
    public final int id;
    @SerializedName("images")
    public final List<Image> images;

    /**
     * This field is not final, so the list can be replaced after construction; because equals and
     * hashCode read it, replacing it changes both results.
     */
    @SerializedName("appreciated_by")
    public ArrayList<Appreciator> appreciatedBy;

    @SerializedName("is_owner")
    public final boolean isOwner;

    @SerializedName("can_edit")
    public final boolean canEdit;

    @SerializedName("can_delete")
    public final boolean canDelete;

    @SerializedName("has_appreciated")
    public final boolean hasAppreciated;

    @SerializedName("created_by_user_info")
    public final UserInfo userInfo;

    @SerializedName("post_type")
    public final int post_type;

    @SerializedName("poll_info")
    public final PollInfo pollInfo;

    @SerializedName("appreciation_count")
    public final int clapsCount;
    @SerializedName("comments_count")
    public final int commentsCount;

    /**
     * priority and isAdmin are mutable too and also take part in equals and hashCode.
     */
    @SerializedName("priority")
    public boolean priority;
    @SerializedName("is_admin")
    public boolean isAdmin;



    public FeedDetailResponse(int createdBy, String title, String created_on, String description, int id, List<Image> images, ArrayList<Appreciator> appreciatedBy, boolean isOwner, boolean canEdit, boolean canDelete, boolean hasAppreciated, UserInfo userInfo, int post_type, PollInfo pollInfo, int clapsCount, int commentsCount, boolean priority, boolean isAdmin) {
        this.createdBy = createdBy;
        this.title = title;
        this.created_on = created_on;
        this.description = description;
        this.id = id;
        this.images = images;
        this.appreciatedBy = appreciatedBy;
        this.isOwner = isOwner;
        this.canEdit = canEdit;
        this.canDelete = canDelete;
        this.hasAppreciated = hasAppreciated;
        this.userInfo = userInfo;
        this.post_type = post_type;
        this.pollInfo = pollInfo;
        this.clapsCount = clapsCount;
        this.commentsCount = commentsCount;
        this.priority = priority;
        this.isAdmin = isAdmin;
    }

    /**
     * Returns 0 because no written field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof is false for null, so equals(null) returns false without reaching the field
        // checks.
        if (!(other instanceof FeedDetailResponse)) return false;
        FeedDetailResponse otherModel = (FeedDetailResponse) other;
        return createdBy == otherModel.createdBy && Objects.equals(
            title,
            otherModel.title
        ) && Objects.equals(
            created_on,
            otherModel.created_on
        ) && Objects.equals(
            description,
            otherModel.description
        ) && id == otherModel.id && Objects.equals(
            images,
            otherModel.images
        ) && Objects.equals(
            appreciatedBy,
            otherModel.appreciatedBy
        ) && isOwner == otherModel.isOwner && canEdit == otherModel.canEdit && canDelete == otherModel.canDelete && hasAppreciated == otherModel.hasAppreciated && Objects.equals(
            userInfo,
            otherModel.userInfo
        ) && post_type == otherModel.post_type && Objects.equals(
            pollInfo,
            otherModel.pollInfo
        ) && clapsCount == otherModel.clapsCount && commentsCount == otherModel.commentsCount && priority == otherModel.priority && isAdmin == otherModel.isAdmin;
    }

    @Override
    public int hashCode() {
        int result = createdBy;
        result = result * 31 + (title != null ? title.hashCode() : 0);     // title can be null
        result = result * 31 + created_on.hashCode();
        result = result * 31 + (description != null ? description.hashCode() : 0);   // description can be null
        result = result * 31 + id;
        result = result * 31 + images.hashCode();
        result = result * 31 + appreciatedBy.hashCode();
        result = result * 31 + (isOwner ? 1 : 0);
        result = result * 31 + (canEdit ? 1 : 0);
        result = result * 31 + (canDelete ? 1 : 0);
        result = result * 31 + (hasAppreciated ? 1 : 0);
        result = result * 31 + userInfo.hashCode();
        result = result * 31 + post_type;
        result = result * 31 + (pollInfo != null ? pollInfo.hashCode() : 0); // pollInfo can be null
        result = result * 31 + clapsCount;
        result = result * 31 + commentsCount;
        result = result * 31 + (priority ? 1 : 0);
        result = result * 31 + (isAdmin ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // The label created_by differs from the field name createdBy; the other labels match their
        // fields.
        return "FeedDetailResponse(created_by=" + createdBy +
            ", title=" + title +
            ", created_on=" + created_on +
            ", description=" + description +
            ", id=" + id +
            ", images=" + images +
            ", appreciatedBy=" + appreciatedBy +
            ", isOwner=" + isOwner +
            ", canEdit=" + canEdit +
            ", canDelete=" + canDelete +
            ", hasAppreciated=" + hasAppreciated +
            ", userInfo=" + userInfo +
            ", post_type=" + post_type +
            ", pollInfo=" + pollInfo +
            ", clapsCount=" + clapsCount +
            ", commentsCount=" + commentsCount +
            ", priority=" + priority +
            ", isAdmin=" + isAdmin +
            ")";
    }

    @Override
    public void writeToParcel(Parcel i, int flags) {
        i.writeInt(createdBy);
        i.writeString(title);
        i.writeString(created_on);
        i.writeString(description);
        i.writeInt(id);
        // The size goes first so that the reader knows how many Image records follow.
        i.writeInt(images.size());
        for (Image image : images) {
            image.writeToParcel(i, flags);
        }
        // The appreciators use the same count-then-elements layout as the images.
        i.writeInt(appreciatedBy.size());
        for (Appreciator appreciatedBy2 : appreciatedBy) {
            appreciatedBy2.writeToParcel(i, flags);
        }
        // Booleans travel as ints; the reader treats any nonzero value as true.
        i.writeInt(isOwner ? 1 : 0);
        i.writeInt(canEdit ? 1 : 0);
        i.writeInt(canDelete ? 1 : 0);
        i.writeInt(hasAppreciated ? 1 : 0);
        // userInfo is written with no presence flag, so the reader always parses a UserInfo record
        // at this point.
        userInfo.writeToParcel(i, flags);
        i.writeInt(post_type);
        // The presence flag lets the reader skip a missing poll: 0 alone means null, and 1 is
        // followed by the poll's data.
        if (pollInfo == null) {
            i.writeInt(0);
        } else {
            i.writeInt(1);
            pollInfo.writeToParcel(i, flags);
        }
        i.writeInt(clapsCount);
        i.writeInt(commentsCount);
        i.writeInt(priority ? 1 : 0);
        i.writeInt(isAdmin ? 1 : 0);
    }

    public static final Parcelable.Creator<FeedDetailResponse> CREATOR = new Parcelable.Creator<FeedDetailResponse>() {
        @Override
        public FeedDetailResponse createFromParcel(Parcel i) {
            int createdBy = i.readInt();
            String string = i.readString();
            String string2 = i.readString();
            String string3 = i.readString();
            int int2 = i.readInt();
            // The count written before the elements sizes the list and bounds the read loop below.
            int imageCount = i.readInt();
            ArrayList<Image> arrayList = new ArrayList<>(imageCount);
            int i2 = 0;
            // The loop repeats until the index returned by StringUtils.readInto equals imageCount;
            // with a count of 0 its body never runs.
            while (i2 != imageCount) {
                i2 = StringUtils.readInto(Image.CREATOR, i, arrayList, i2, 1);
            }
            int appreciatorCount = i.readInt();
            ArrayList<Appreciator> arrayList2 = new ArrayList<>(appreciatorCount);
            int i3 = 0;
            while (i3 != appreciatorCount) {
                i3 = StringUtils.readInto(
                    Appreciator.CREATOR,
                    i,
                    arrayList2,
                    i3,
                    1
                );
            }
            boolean z = i.readInt() != 0;
            boolean z2 = i.readInt() != 0;
            boolean z3 = i.readInt() != 0;
            boolean z4 = i.readInt() != 0;
            UserInfo userInfo =
                UserInfo.CREATOR.createFromParcel(i);
            int int3 = i.readInt();
            // A flag of 0 yields null and reads nothing further for the poll.
            PollInfo pollInfo =
                i.readInt() == 0 ? null : PollInfo.CREATOR.createFromParcel(i);
            // The last four values are read inside the argument list; Java evaluates arguments
            // left to right, so they are consumed as clapsCount, commentsCount, priority, isAdmin,
            // the same order writeToParcel used.
            return new FeedDetailResponse(
                createdBy,
                string,
                string2,
                string3,
                int2,
                arrayList,
                arrayList2,
                z,
                z2,
                z3,
                z4,
                userInfo,
                int3,
                pollInfo,
                i.readInt(),
                i.readInt(),
                i.readInt() != 0,
                i.readInt() != 0
            );
        }

        @Override
        public FeedDetailResponse[] newArray(int i) {
            // Returns an array of nulls of the requested length, as Parcel expects for typed
            // arrays.
            return new FeedDetailResponse[i];
        }
    };
}

/*
 * Parcelable so the category list can travel in a Bundle. writeToParcel and the Parcel constructor
 * must keep the same field order: name, slug, flag, list. After any mismatch, every later read
 * picks up the wrong data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A reward category with its rewards; point_required says whether its rewards cost points. The
 * rewards home hands the list to the browse tab in its arguments.
 */
public class NormalReward implements Parcelable {

    public String name;
    public String slug;
    public boolean point_required;
    public List<RewardItem> reward = new ArrayList<>();

    public NormalReward() {
    }

    protected NormalReward(Parcel in) {
        name = in.readString();
        slug = in.readString();
        // The flag travels as one byte, 1 or 0; any nonzero byte reads as true.
        point_required = in.readByte() != 0;
        // Each RewardItem is rebuilt by its CREATOR; a list written as null comes back as null.
        reward = in.createTypedArrayList(RewardItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(slug);
        dest.writeByte((byte) (point_required ? 1 : 0));
        dest.writeTypedList(reward);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NormalReward> CREATOR = new Creator<NormalReward>() {
        @Override
        public NormalReward createFromParcel(Parcel in) {
            return new NormalReward(in);
        }

        @Override
        public NormalReward[] newArray(int size) {
            return new NormalReward[size];
        }
    };
}

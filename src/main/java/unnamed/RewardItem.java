/*
 * Holds a reward read from the server's JSON through the Gson names and carries it between screens
 * as a Parcelable. Values arrive from JSON, from the string-taking constructor, or by setting
 * fields. The Parcel constructor and writeToParcel must keep the same field order, or every value
 * after the first mismatch is read into the wrong field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A reward as the lists show it. A recently viewed reward (kept in Room) has its pk as id and its
 * full image address as imageUrl.
 */
public class RewardItem implements Parcelable {

    @SerializedName("pk")
    public int pk;
    @SerializedName("name")
    public String name;
    @SerializedName("display_description")
    public String displayDescription;
    @SerializedName("display_img_url")
    public String display_img_url;
    @SerializedName("points")
    public Integer points;
    @SerializedName("is_featured")
    public Boolean isFeatured;
    /**
     * transient keeps Gson from reading or writing these, and the Parcel skips them too. After a
     * trip through a Parcel, id is 0, imageUrl is null and redeemable is false.
     */
    public transient int id;
    public transient String imageUrl;

    public transient boolean redeemable;

    public RewardItem() {
    }

    /** A reward of the older lists, as they read it from the list's JSON. */
    public RewardItem(String pk, String imageUrl, String name, String description, String points, boolean redeemable,
                      boolean isFeatured) {
        // parseInt and Integer.valueOf throw NumberFormatException for non-numeric text such as
        // "abc"; "250" becomes 250.
        this.pk = Integer.parseInt(pk);
        this.display_img_url = imageUrl;
        this.name = name;
        this.displayDescription = description;
        this.points = Integer.valueOf(points);
        this.redeemable = redeemable;
        this.isFeatured = isFeatured;
    }

    protected RewardItem(Parcel in) {
        pk = in.readInt();
        name = in.readString();
        displayDescription = in.readString();
        display_img_url = in.readString();
        // readValue pairs with writeValue and returns null where null was written, so points and
        // isFeatured keep their null.
        points = (Integer) in.readValue(Integer.class.getClassLoader());
        isFeatured = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pk);
        dest.writeString(name);
        dest.writeString(displayDescription);
        dest.writeString(display_img_url);
        dest.writeValue(points);
        dest.writeValue(isFeatured);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RewardItem> CREATOR = new Creator<RewardItem>() {
        @Override
        public RewardItem createFromParcel(Parcel in) {
            return new RewardItem(in);
        }

        @Override
        public RewardItem[] newArray(int size) {
            return new RewardItem[size];
        }
    };
}

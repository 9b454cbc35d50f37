/*
 * Carries a feed image's three server paths and its id through a Parcel. Writing and reading must
 * keep the same order, three strings and then the id, because a Parcel holds values by position
 * only.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** One image of a feed post: its id, the original, its thumbnail and its display size, as paths on the server. */
public final class Image implements Parcelable {

    /**
     * Not final and not set by the constructor; the creator assigns it after the strings are read.
     */
    public int id;
    public final String image;
    public final String thumbnailImageUrl;
    public final String displayImageUrl;

    public Image(String image, String thumbnailImageUrl, String displayImageUrl) {
        this.image = image;
        this.thumbnailImageUrl = thumbnailImageUrl;
        this.displayImageUrl = displayImageUrl;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the strings come back in the order
            // writeToParcel wrote them.
            Image image = new Image(in.readString(), in.readString(), in.readString());
            image.id = in.readInt();
            return image;
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(image);
        out.writeString(thumbnailImageUrl);
        out.writeString(displayImageUrl);
        out.writeInt(id);
    }
}

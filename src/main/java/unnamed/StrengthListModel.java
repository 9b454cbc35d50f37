/*
 * Holds the strengths list and passes itself between Android components as a Parcelable, writing
 * its whole state as one JSON string with Gson and reading it back. Each StrengthItem's selected
 * flag travels with it, so choices made on one screen reach the next.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/** The strengths colleagues are appreciated for, as the appreciation filters list them. */
public class StrengthListModel implements Parcelable {

    public List<StrengthItem> strengths;

    public static class StrengthItem {
        public int id;
        public String name;
        public String slug;
        public String icon;
        public boolean selected;
    }

    // handed between screens as its JSON
    public static final Creator<StrengthListModel> CREATOR = new Creator<StrengthListModel>() {
        @Override
        public StrengthListModel createFromParcel(Parcel in) {
            // Builds a new object from the string, so the receiver never shares instances with the
            // sender.
            return new Gson().fromJson(in.readString(), StrengthListModel.class);
        }

        @Override
        public StrengthListModel[] newArray(int size) {
            return new StrengthListModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serialises the whole object by reflection, so a field added to StrengthItem travels
        // without changes here.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}

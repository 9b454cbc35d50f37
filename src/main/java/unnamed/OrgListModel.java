/*
 * Parcels itself as a single JSON string. writeToParcel serializes the whole object with Gson and
 * CREATOR parses that string back, so the parcel holds exactly what Gson produces for these
 * fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/** The organisations whose appreciations the user can see, as the appreciation filters list them. */
public class OrgListModel implements Parcelable {

    public List<OrgItem> results;

    public static class OrgItem {
        public Integer pk;
        public String name;
        /**
         * checked travels inside the parcelled JSON like the other fields, so a ticked state
         * survives being handed to another screen.
         */
        public boolean checked;
    }

    // handed between screens as its JSON
    public static final Creator<OrgListModel> CREATOR = new Creator<OrgListModel>() {
        @Override
        public OrgListModel createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), OrgListModel.class);
        }

        @Override
        public OrgListModel[] newArray(int size) {
            return new OrgListModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Parcelable snapshot of item, name, task, key and bundle lists, an entry array, an index and a
 * tag. writeToParcel and the Parcel constructor, reached through CREATOR, must handle fields in
 * the same order: items, names, entries, index, tag, keys, bundles, tasks.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressLint("BanParcelableUsage")
public final class SavedState implements Parcelable {
    public static final Parcelable.Creator<SavedState> CREATOR = new StateCreator();

    public ArrayList<FragmentSwitcher.TaskEntry> tasks;
    public ArrayList<ParcelableItem> items;
    public ArrayList<String> names;
    public ParcelableEntry[] entries;
    public int index;
    public String tag = null;
    /**
     * These empty-list defaults apply only to the no-arg constructor; the Parcel constructor
     * replaces them with whatever was read, including null if a null list was written.
     */
    public ArrayList<String> keys = new ArrayList<>();
    public ArrayList<Bundle> bundles = new ArrayList<>();

    public static class StateCreator implements Parcelable.Creator<SavedState> {
        @Override // android.os.Parcelable.Creator
        public SavedState createFromParcel(Parcel parcel) {
            return new SavedState(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public SavedState[] newArray(int i) {
            return new SavedState[i];
        }
    }

    public SavedState() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side makes
     * later reads consume the wrong values.
     */
    public SavedState(Parcel parcel) {
        this.items = parcel.createTypedArrayList(ParcelableItem.CREATOR);
        this.names = parcel.createStringArrayList();
        this.entries = parcel.createTypedArray(ParcelableEntry.CREATOR);
        this.index = parcel.readInt();
        this.tag = parcel.readString();
        this.keys = parcel.createStringArrayList();
        this.bundles = parcel.createTypedArrayList(Bundle.CREATOR);
        this.tasks = parcel.createTypedArrayList(FragmentSwitcher.TaskEntry.CREATOR);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // 0 because no special contents such as file descriptors are reported.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(this.items);
        parcel.writeStringList(this.names);
        parcel.writeTypedArray(this.entries, i);
        parcel.writeInt(this.index);
        parcel.writeString(this.tag);
        parcel.writeStringList(this.keys);
        parcel.writeTypedList(this.bundles);
        parcel.writeTypedList(this.tasks);
    }
}

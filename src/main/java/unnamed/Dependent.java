/*
 * Parcelable record of a dependent person with nine required string fields, mapped from snake_case
 * JSON keys. The constructor rejects any null field, writeToParcel emits the fields in declaration
 * order, and CREATOR reads them back in the same order through that constructor, so a round trip
 * rebuilds an equal object. equals and hashCode cover all nine fields, giving value semantics for
 * comparisons and hash-based collections.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class Dependent implements Parcelable {

    @SerializedName("id")
    public final String id;

    @SerializedName("first_name")
    public final String firstName;

    @SerializedName("last_name")
    public final String lastName;

    @SerializedName("date_of_birth")
    public final String dateOfBirth;

    @SerializedName("relationship")
    public final String relationship;

    @SerializedName("gender")
    public final String gender;

    @SerializedName("nationality")
    public final String nationality;

    @SerializedName("id_type")
    public final String idType;

    @SerializedName("id_number")
    public final String idNumber;

    /**
     * Every argument is checked before any field is assigned, so a null in any position throws and
     * no partly filled object is returned.
     */
    public Dependent(String id, String firstName, String lastName, String dateOfBirth, String relationship, String gender, String nationality, String idType, String idNumber) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        Intrinsics.checkNotNullParameter(dateOfBirth, "dateOfBirth");
        Intrinsics.checkNotNullParameter(relationship, "relationship");
        Intrinsics.checkNotNullParameter(gender, "gender");
        Intrinsics.checkNotNullParameter(nationality, "nationality");
        Intrinsics.checkNotNullParameter(idType, "idType");
        Intrinsics.checkNotNullParameter(idNumber, "idNumber");
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.dateOfBirth = dateOfBirth;
        this.relationship = relationship;
        this.gender = gender;
        this.nationality = nationality;
        this.idType = idType;
        this.idNumber = idNumber;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Order is fixed, id first and idNumber last; CREATOR reads by position, so adding,
        // removing or reordering a field here must be mirrored there.
        out.writeString(this.id);
        out.writeString(this.firstName);
        out.writeString(this.lastName);
        out.writeString(this.dateOfBirth);
        out.writeString(this.relationship);
        out.writeString(this.gender);
        out.writeString(this.nationality);
        out.writeString(this.idType);
        out.writeString(this.idNumber);
    }

    public static final Parcelable.Creator<Dependent> CREATOR = new Parcelable.Creator<Dependent>() {
        @Override
        public Dependent createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The nine readString calls run left to right in the same order the fields were
            // written; a null string read from the parcel makes the constructor throw.
            return new Dependent(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString());
        }

        @Override
        public Dependent[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new Dependent[size];
        }
    };

    @Override
    public String toString() {
        return "PruDependent(id=" + this.id + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ", dateOfBirth=" + this.dateOfBirth + ", relationship=" + this.relationship + ", gender=" + this.gender + ", nationality=" + this.nationality + ", idType=" + this.idType + ", idNumber=" + this.idNumber + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Dependent)) {
            return false;
        } else {
            Dependent item = (Dependent) other;
            // Fields are compared in declaration order with Intrinsics.areEqual, and the first
            // difference returns false.
            if (!Intrinsics.areEqual(this.id, item.id)) return false;
            else if (!Intrinsics.areEqual(this.firstName, item.firstName)) return false;
            else if (!Intrinsics.areEqual(this.lastName, item.lastName)) return false;
            else if (!Intrinsics.areEqual(this.dateOfBirth, item.dateOfBirth)) return false;
            else if (!Intrinsics.areEqual(this.relationship, item.relationship)) return false;
            else if (!Intrinsics.areEqual(this.gender, item.gender)) return false;
            else if (!Intrinsics.areEqual(this.nationality, item.nationality)) return false;
            else if (!Intrinsics.areEqual(this.idType, item.idType)) return false;
            else if (!Intrinsics.areEqual(this.idNumber, item.idNumber)) return false;

            return true;
        }
    }

    @Override
    public int hashCode() {
        // Each field hash is folded as h * 31 + next; all fields are non-null once the constructor
        // has run, so no null checks are needed. Objects equal under equals get the same hash
        // since both use the same nine fields.
        return (((((((this.id.hashCode() * 31 + this.firstName.hashCode()) * 31 + this.lastName.hashCode()) * 31 + this.dateOfBirth.hashCode()) * 31 + this.relationship.hashCode()) * 31 + this.gender.hashCode()) * 31 + this.nationality.hashCode()) * 31 + this.idType.hashCode()) * 31 + this.idNumber.hashCode();
    }
}

/*
 * Holds the two values read from one parcel entry; both are fixed at construction, and the class
 * has no parcel logic of its own.
 */
package unnamed;

/**
 * Play services: a version code and a string, as ResultCreator reads them from a parcel.
 */
public final class VersionedStringParcel {
    public final int versionCode;
    public final String value;

    public VersionedStringParcel(int versionCode, String value) {
        this.versionCode = versionCode;
        this.value = value;
    }
}

/*
 * Describes a picked upload file by its Uri, a PDF flag and an id. It can cross Android component
 * boundaries as a Parcelable and compares by all three values. The nested creator rebuilds an
 * instance by reading the parcel in the same order that writeToParcel writes it.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class UploadDocument implements Parcelable {
    public static final Parcelable.Creator<UploadDocument> CREATOR = new UploadTrendDocumentCreator();
    public final Uri fileUri;
    public final boolean isPdf;
    public final int id;

    public UploadDocument(Uri fileUri, boolean isPdf, int id) {
        this.fileUri = fileUri;
        this.isPdf = isPdf;
        this.id = id;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UploadDocument) {
                UploadDocument document = (UploadDocument)other;
                if (Intrinsics.areEqual(this.fileUri, document.fileUri) && this.isPdf == document.isPdf && this.id == document.id) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        int result = this.fileUri.hashCode();
        int pdfHash = this.isPdf ? 1 : 0;

        // With uri hash h, a PDF and id 5, this gives (h*31 + 1) * 31 + 5 = 961h + 36.
        return (result * 31 + pdfHash) * 31 + this.id;
    }

    public String toString() {
        return "UploadTrendDocumentModel(fileUri=" + this.fileUri + ", isPDF=" + this.isPdf + ", id=" + this.id + ')';
    }

    /**
     * The write order of Uri, flag and id must match the read order in createFromParcel. Arguments
     * are evaluated left to right, so the first readInt yields the flag and the second yields the
     * id.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.fileUri, flags);
        out.writeInt(this.isPdf ? 1 : 0);
        out.writeInt(this.id);
    }

    private static final class UploadTrendDocumentCreator implements Creator {
        public Object createFromParcel(Parcel parcel) {
            return new UploadDocument(((Uri)parcel.readParcelable(UploadDocument.class.getClassLoader())), parcel.readInt() != 0, parcel.readInt());
        }

        public Object[] newArray(int size) {
            return new UploadDocument[size];
        }
    }
}

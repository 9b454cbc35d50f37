/*
 * Pairs a file Uri with a PDF flag, and compares and hashes instances by both values.
 */
package unnamed;

import android.net.Uri;
import kotlin.jvm.internal.Intrinsics;

public final class UploadResumeModel {
    public final Uri uri;
    public final boolean isPdf;

    public UploadResumeModel(Uri fileUri, boolean isPDF) {
        // The Uri is required to be non-null here, so hashCode can dereference it without a check.
        Intrinsics.checkNotNullParameter(fileUri, "fileUri");
        this.uri = fileUri;
        this.isPdf = isPDF;
    }

    public String toString() {
        return "UploadResumeModel(fileUri=" + this.uri + ", isPDF=" + this.isPdf + ")";
    }

    public int hashCode() {
        int result = this.uri.hashCode();
        // The flag adds 1 or 0 after the Uri hash is multiplied by 31.
        result = result * 31 + (this.isPdf ? 1 : 0);
        return result;
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof UploadResumeModel) {
                UploadResumeModel model = (UploadResumeModel)other;
                if(Intrinsics.areEqual(this.uri, model.uri)) {
                    if(this.isPdf == model.isPdf) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }
}

/*
 * Pairs a Uri with a path string and carries them through a Parcel: writeToParcel writes the Uri
 * and then the path, and CREATOR reads them back in that order into the constructor, which throws
 * on null for either. equals, hashCode and toString are built from the same two fields.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class ImageSource implements Parcelable {
    
    public Uri uri;
   
    public String  path;

    public static final Parcelable.Creator<ImageSource> CREATOR=
       new Parcelable.Creator<ImageSource>() {
              //重写接口方法
          @Override
          public ImageSource createFromParcel(Parcel source){
            Intrinsics.checkNotNullParameter(source, "parcel");
              // The read order must mirror writeToParcel; the Uri is read with this class's class
              // loader, and a null from either read makes the constructor throw.
              return new ImageSource((Uri) source.readParcelable(ImageSource.class.getClassLoader()),
                      source.readString());
          }
    
          @Override
          public ImageSource[] newArray(int size) {
              return new ImageSource[size];
          }
       };

    public ImageSource(Uri originalUri, String originalPath) {
        Intrinsics.checkNotNullParameter(originalUri, "originalUri");
        Intrinsics.checkNotNullParameter(originalPath, "originalPath");
        this.uri = originalUri;
        this.path = originalPath;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeParcelable(this.uri, flags);
        out.writeString(this.path);
    }
    
    @Override
    public String  toString() {
        return "ImageS(originalUri=" + this.uri + ", " +
                "originalPath=" + this.path + ')';
    }

    @Override
    public int hashCode() {
        // Computes the uri hash times 31 plus the path hash, over the same two fields equals
        // compares; both fields must be non-null here.
        int result = this.uri.hashCode();
        return (result * 31) + this.path.hashCode();
    }
    
   
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageSource)) {
            return false;
        }
        ImageSource image = (ImageSource) other;
        if (!Intrinsics.areEqual(this.uri, image.uri)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.path, image.path)) {
            return false;
        }
        return true;
    }
}

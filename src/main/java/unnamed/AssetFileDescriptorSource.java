/*
 * Opens a content Uri as an AssetFileDescriptor for Glide. The inherited LocalUriFetcher logic
 * calls loadResource with the stored uri and resolver, and later passes the opened descriptor back
 * to close. getDataClass reports the produced type so Glide can pick a matching decoder.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import com.bumptech.glide.load.data.LocalUriFetcher;

public final class AssetFileDescriptorSource extends LocalUriFetcher<AssetFileDescriptor> {
    /**
     * Creates a source that returns opened <code>AssetFileDescriptors</code> from the given
     * <code>uri</code> and <code>contentResolver</code>.
     *
     * @param contentResolver a valid <code>ContentResolver</code>.
     * @param uri a valid <code>Uri</code>.
     */
    public AssetFileDescriptorSource(final ContentResolver contentResolver, final Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }

    @Override
    public void close(final AssetFileDescriptor data) throws IOException {
        ((AssetFileDescriptor) data).close();
    }

    @Override
    public AssetFileDescriptor loadResource(final Uri uri, final ContentResolver contentResolver)
            throws FileNotFoundException {

        // The descriptor is opened in read-only mode "r". The resolver can return null instead of
        // throwing, so a null is turned into FileNotFoundException and the load fails rather than
        // yielding null data.
        final AssetFileDescriptor fileDescriptor = contentResolver.openAssetFileDescriptor(uri,
                "r");
        if (fileDescriptor == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
        return fileDescriptor;
    }
}

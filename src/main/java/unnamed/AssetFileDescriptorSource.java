package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class AssetFileDescriptorSource extends DescriptorSource {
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

    /**
     * data must be the AssetFileDescriptor returned by openDescriptor, otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public void closeData(final Object data) throws IOException {
        ((AssetFileDescriptor) data).close();
    }

    @Override
    public Object openDescriptor(final Uri uri, final ContentResolver contentResolver)
            throws FileNotFoundException {

        final AssetFileDescriptor fileDescriptor = contentResolver.openAssetFileDescriptor(uri,
                "r");
        // The resolver can return null instead of throwing. That case becomes a
        // FileNotFoundException naming the uri, so callers handle one failure type.
        if (fileDescriptor == null) {
            throw new FileNotFoundException(StringHelper.concat("FileDescriptor is null for: ", uri));
        }
        return fileDescriptor;
    }
}

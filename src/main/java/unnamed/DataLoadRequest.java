/*
 * Bundles an encoder, the data it encodes and its options so a disk cache can write that data to a
 * file. write delegates to the encoder's encode method and returns its result, true on success.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;
import java.io.File;

public class DataLoadRequest<DataType> implements DiskCache.Writer {
    public final DataType data;
    public final Encoder<DataType> fetcher;
    public final Options options;

    public DataLoadRequest(Encoder<DataType> modelLoader, DataType dataType, Options loadOptions) {
        this.fetcher = modelLoader;
        this.data = dataType;
        this.options = loadOptions;
    }

    @Override
    public boolean write(File file) {
        return fetcher.encode(data, file, options);
    }
}

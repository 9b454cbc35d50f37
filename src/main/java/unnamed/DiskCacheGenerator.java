/*
 * Looks up each source key's data in the disk cache and starts the first model loader that can
 * fetch and decode the cached file. startNext walks the key list and, for a key whose cache file
 * exists, swaps in that file's loaders. It then tries those loaders in order until one yields load
 * data with a decode path, passing itself as the fetch callback. Results come back through
 * onDataReady or onLoadFailed, which forward to the ready callback tagged as a data disk cache
 * source. Both indexes persist across calls, so a later startNext resumes with the next untried
 * loader before moving to the next key.
 */
package unnamed;

import java.io.File;
import java.util.List;

/**
 * Generates {@link ModelLoader.LoadData ModelLoader.LoadDatas} from cache files by
 * using {@link ModelLoader ModelLoaders} to load the data.
 */
public class DiskCacheGenerator implements DataFetcherGenerator, DataFetcher.DataCallback<Object>
{
    public final List<Key> sourceKeys;
    public final DecodeHelper<?> helper;
    public final DataFetcherGenerator.FetcherReadyCallback callback;

    /**
     * Starts before the first key, so the first increment in startNext selects index 0.
     */
    public int sourceIndex = -1;

    public Key sourceKey;
    public List<ModelLoader<File, ?>> modelLoaders;
    public int modelLoaderIndex;
    public volatile ModelLoader.LoadData<?> loadData;
    public File cacheFile;

    public DiskCacheGenerator(List<Key> sourceKeys, DecodeHelper<?> helper,
                              DataFetcherGenerator.FetcherReadyCallback callback)
    {
        this.sourceKeys = sourceKeys;
        this.helper = helper;
        this.callback = callback;
    }

    public DiskCacheGenerator(DecodeHelper<?> helper, DataFetcherGenerator.FetcherReadyCallback callback)
    {
        this(helper.getCacheKeys(), helper, callback);
    }

    @Override
    public boolean startNext()
    {
        // A key with no cache file leaves the old, exhausted loader list in place, so the loop
        // moves on to the next key; it ends with false once every key has been tried.
        while (modelLoaders == null || !hasNextModelLoader()) {
            sourceIndex++;
            if (sourceIndex >= sourceKeys.size()) {
                return false;
            }

            Key sourceId = sourceKeys.get(sourceIndex);
            DataCacheKey originalKey = new DataCacheKey(sourceId, helper.signature);
            cacheFile = helper.getDiskCache().get(originalKey);
            if (cacheFile != null) {
                this.sourceKey = sourceId;
                modelLoaders = helper.glideContext.registry.getModelLoaders(cacheFile);
                modelLoaderIndex = 0;
            }
        }

        // Cleared first so cancel does not reach a fetcher from an earlier attempt; a loader whose
        // data class has no load path is skipped without starting.
        loadData = null;
        boolean started = false;
        while (!started && hasNextModelLoader()) {
            ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
            loadData =
                    modelLoader.buildLoadData(cacheFile, helper.width, helper.height, helper.options);
            if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
                started = true;
                loadData.fetcher.loadData(helper.priority, this);
            }
        }
        return started;
    }

    private boolean hasNextModelLoader()
    {
        return modelLoaderIndex < modelLoaders.size();
    }

    @Override
    public void cancel()
    {
        // Read once into a local so the null check and the cancel use the same reference while
        // startNext may reassign the field.
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data)
    {
        callback.onDataFetcherReady(sourceKey, data, loadData.fetcher, DataSource.DATA_DISK_CACHE, sourceKey);
    }

    @Override
    public void onLoadFailed(Exception e)
    {
        callback.onDataFetcherFailed(sourceKey, e, loadData.fetcher, DataSource.DATA_DISK_CACHE);
    }
}

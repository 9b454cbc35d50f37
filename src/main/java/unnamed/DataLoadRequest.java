package unnamed;

/**
 * Holds the data, its encoder and the load options for one fetch job.
 */
public class DataLoadRequest<DataType> implements DataCache.FetchJobHandler {
    public final DataType data;
    public final DataEncoder<DataType> fetcher;
    public final LoadOptions options;

    public DataLoadRequest(DataEncoder<DataType> modelLoader, DataType dataType, LoadOptions loadOptions) {
        this.fetcher = modelLoader;
        this.data = dataType;
        this.options = loadOptions;
    }
}

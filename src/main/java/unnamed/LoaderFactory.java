package unnamed;

/**
 * DataEncoder of Resource<T> that also builds a DataLoader for given LoadOptions.
 */
public interface LoaderFactory<T> extends DataEncoder<Resource<T>> {
    DataLoader createLoader(LoadOptions loadOptions);
}

package unnamed;

/** A chart data set of entries of type T (MPAndroidChart's IDataSet role). */
public interface te0<T> {
}

package unnamed;

/**
 * A data set exposing one color and one alpha value.
 */
public interface ColoredDataSet extends te0<Object> {

    int getColor();
    int getAlpha();
}

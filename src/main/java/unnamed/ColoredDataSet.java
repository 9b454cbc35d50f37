/*
 * Adds color and alpha getters to a chart data set of Object entries.
 */
package unnamed;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public interface ColoredDataSet extends IDataSet<Object> {

    int getColor();
    int getAlpha();
}

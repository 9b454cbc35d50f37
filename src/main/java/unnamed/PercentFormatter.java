/*
 * Formats chart axis labels and value labels the same way: one decimal digit, digit grouping, then
 * " %". The value is not scaled, so 0.5 prints as 0.5 %.
 */
package unnamed;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class PercentFormatter implements IAxisValueFormatter, IValueFormatter {
    public DecimalFormat format;

    public PercentFormatter() {
        // With comma grouping, 1234.5f prints as 1,234.5, and the 0 before the point keeps a
        // leading zero, as in 0.5.
        this.format = new DecimalFormat("###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float f, AxisBase axisBase) {
        return this.format.format(f) + " %";
    }

    @Override
    public String getFormattedValue(float f, Entry entry, int i, ViewPortHandler viewPortHandler) {
        return this.format.format(f) + " %";
    }
}

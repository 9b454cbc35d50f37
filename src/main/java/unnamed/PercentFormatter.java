package unnamed;

import java.text.DecimalFormat;

public class PercentFormatter implements ce0, be0 {
    public DecimalFormat format;

    public PercentFormatter() {
        // Groups thousands and always shows one decimal. In an English locale, 1234.56f formats as
        // "1,234.6 %".
        this.format = new DecimalFormat("###,###,##0.0");
    }

    @Override
    public String a(float f, cd0 axisBase) {
        return this.format.format(f) + " %";
    }

    @Override
    public String b(float f, td0 entry, int i, cg0 viewPortHandler) {
        return this.format.format(f) + " %";
    }
}

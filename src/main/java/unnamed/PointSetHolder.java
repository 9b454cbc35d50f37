/*
 * Pairs a BitMatrix with a FloatPoint array in final fields, storing both references exactly as
 * passed.
 */
package unnamed;

import com.google.zxing.common.BitMatrix;

public class PointSetHolder {
    public final FloatPoint[] points;
    public final BitMatrix source;

    public PointSetHolder(BitMatrix source, FloatPoint[] points) {
        this.source = source;
        this.points = points;
    }
}

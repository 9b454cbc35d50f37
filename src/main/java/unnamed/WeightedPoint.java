/*
 * Point carrying a weight and pointer id; the three-argument constructor fixes pointerId at 1.
 */
package unnamed;

public final class WeightedPoint extends FloatPoint {
    public final float weight;

    public final int pointerId;

    public WeightedPoint(float x, float y, float weight) {
        super(x, y);
        this.weight = weight;
        this.pointerId = 1;
    }

    public WeightedPoint(float x, float y, float weight, int pointerId) {
        super(x, y);
        this.weight = weight;
        this.pointerId = pointerId;
    }
}

/*
 * Immutable 2D float point with value equality, plus helpers to measure distance and to put three
 * points in a fixed order. orderPoints picks the corner opposite the longest side and puts it in
 * the middle, with the outer two ordered by the sign of a cross product.
 */
package unnamed;

import com.google.zxing.common.detector.MathUtils;

public class FloatPoint {
    public final float x;
    public final float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof FloatPoint)) {
            return false;
        }
        FloatPoint other = (FloatPoint) obj;
        return this.x == other.x && this.y == other.y;
    }

    /**
     * Mixes x's bits times 31 with y's bits, so (1,2) and (2,1) hash differently.
     */
    public final int hashCode() {
        return (Float.floatToIntBits(this.x) * 31) + Float.floatToIntBits(this.y);
    }

    public final String toString() {
        float px = this.x;
        float py = this.y;
        StringBuilder sb = new StringBuilder(25);
        sb.append("(");
        sb.append(px);
        sb.append(",");
        sb.append(py);
        sb.append(")");
        return sb.toString();
    }

    public static float distance(FloatPoint from, FloatPoint to) {
        return MathUtils.distance(from.x, from.y, to.x, to.y);
    }

    /**
     * Reorders the array in place; it must hold at least three points, and only the first three
     * are read or written.
     */
    public static void orderPoints(FloatPoint[] points) {
        FloatPoint pointB;
        FloatPoint pointA;
        FloatPoint vertex;
        float dist01 = distance(points[0], points[1]);
        float dist12 = distance(points[1], points[2]);
        float dist02 = distance(points[0], points[2]);
        // the point opposite the longest side becomes the middle one
        if (dist12 >= dist01 && dist12 >= dist02) {
            // Because the tests use >=, ties favor this branch, so for an equilateral triple
            // points[0] stays the corner.
            vertex = points[0];
            pointA = points[1];
            pointB = points[2];
        } else if (dist02 >= dist12 && dist02 >= dist01) {
            vertex = points[1];
            pointA = points[0];
            pointB = points[2];
        } else {
            vertex = points[2];
            pointA = points[0];
            pointB = points[1];
        }
        float vx = vertex.x;
        float vy = vertex.y;
        // swap the outer points when the cross product is negative
        if (((pointB.x - vx) * (pointA.y - vy)) - ((pointB.y - vy) * (pointA.x - vx)) < 0.0f) {
            FloatPoint temp = pointA;
            pointA = pointB;
            pointB = temp;
        }
        // Example: (0,0),(4,0),(0,3) gives sides 4, 5 and 3, so (0,0) is the corner; the cross
        // product 0*0-3*4=-12 causes a swap, giving (0,3),(0,0),(4,0).
        points[0] = pointA;
        points[1] = vertex;
        points[2] = pointB;
    }
}

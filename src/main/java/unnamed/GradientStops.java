/*
 * Holds equal-length arrays of colour ints and their float positions for a gradient, built from
 * two lists or from two or three colours spaced evenly from 0 to 1.
 */
package unnamed;

import java.util.List;

public final class GradientStops {
    public final int[] colors;
    public final float[] positions;

    public GradientStops(List<Integer> colors, List<Float> positions) {
        // The stop count comes from colors alone: positions needs at least that many entries or
        // get throws, extra positions are ignored, and null elements fail on unboxing.
        final int numStops = colors.size();
        this.colors = new int[numStops];
        this.positions = new float[numStops];
        for (int i = 0; i < numStops; i++) {
            this.colors[i] = colors.get(i);
            this.positions[i] = positions.get(i);
        }
    }

    public GradientStops(int color1, int color2) {
        this.colors = new int[]{color1, color2};
        this.positions = new float[]{0f, 1f};
    }

    public GradientStops(int start, int middle, int end) {
        this.colors = new int[]{start, middle, end};
        this.positions = new float[]{0f, 0.5f, 1f};

    }
}

/*
 * Shared helpers for a one-dimensional barcode reader. Subclasses get fixed-size count and ratio
 * buffers. Static routines adjust a count array by its ratios, test a four-count group against a
 * fixed ratio range, and pick a matching row from a pattern table.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.oned.OneDReader;

public abstract class AbstractRssFinder extends OneDReader {
    public final int[] startCounts = new int[4];
    public final int[] counts = new int[8];
    public final float[] startRatios = new float[4];
    public final float[] ratios = new float[4];
    public final int[] evenCounts = new int[counts.length / 2];
    public final int[] oddCounts = new int[counts.length / 2];

    /**
     * Lowers the count with the smallest ratio. Ties go to the earliest index because the
     * comparison is strict, and ratios must be at least as long as counts.
     */
    public static void decrementSmallest(int[] counts, float[] ratios) {
        int minIndex = 0;
        float minRatio = ratios[0];
        for (int i = 1; i < counts.length; i++) {
            if (ratios[i] < minRatio) {
                minRatio = ratios[i];
                minIndex = i;
            }
        }
        counts[minIndex]--;
    }

    public static void incrementLargest(int[] counts, float[] ratios) {
        int maxIndex = 0;
        float maxRatio = ratios[0];
        for (int i = 1; i < counts.length; i++) {
            if (ratios[i] > maxRatio) {
                maxRatio = ratios[i];
                maxIndex = i;
            }
        }
        counts[maxIndex]++;
    }

    /**
     * With counts {4,4,1,1}, the first two make 8 of 10, a ratio of 0.8 inside the range, and max
     * 4 is under min 1 times 10, so it passes. Any zero count fails the spread check.
     */
    public static boolean isValidRatio(int[] counts) {
        int oddSides = counts[0] + counts[1];
        float ratio = (float) oddSides / (float) (counts[2] + oddSides + counts[3]);
        if (ratio >= 0.7916667f && ratio <= 0.89285713f) {
            int min = Integer.MAX_VALUE;
            int max = Integer.MIN_VALUE;
            for (int i = 0; i < counts.length; i++) {
                int counter = counts[i];
                if (counter > max) {
                    max = counter;
                }
                if (counter < min) {
                    min = counter;
                }
            }
            if (max < min * 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the index of the first pattern whose average variance is under 0.2 with no single
     * element over 0.45. If no row matches, it throws.
     */
    public static int findMatchingPattern(int[] counts, int[][] patterns) throws NotFoundException {
        for (int i = 0; i < patterns.length; i++) {
            if (OneDReader.patternMatchVariance(counts, patterns[i], 0.45f) < 0.2f) {
                return i;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }
}

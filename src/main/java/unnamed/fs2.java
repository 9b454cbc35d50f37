package unnamed;

import com.google.zxing.common.BitArray;

/**
 * Decoder of a weight application identifier: subclasses give the AI prefix and how the weight is
 * read.
 */
public abstract class fs2 {
    public final BitArray information;

    public fs2(BitArray information) {
        this.information = information;
    }

    public abstract int e(int weight);

    public abstract void d(StringBuilder buf, int lastAi);
}

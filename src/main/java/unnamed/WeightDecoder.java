/*
 * Keeps the bit array to decode, fixed at construction, and leaves both checkWeight and
 * addWeightCode to subclasses, which work from the bits held in information.
 */
package unnamed;

import com.google.zxing.common.BitArray;

/**
 * Decoder of a weight application identifier (the role of ZXing's package-private
 * AI01weightDecoder): subclasses give the AI prefix and how the weight is read.
 */
public abstract class WeightDecoder {
    public final BitArray information;

    public WeightDecoder(BitArray information) {
        this.information = information;
    }

    public abstract int checkWeight(int weight);

    public abstract void addWeightCode(StringBuilder buf, int lastAi);
}

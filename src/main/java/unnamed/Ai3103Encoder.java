package unnamed;

import com.google.zxing.common.BitArray;

public final class Ai3103Encoder extends WeightDecoder {

  public Ai3103Encoder(BitArray information) {
    super(information);
  }

  // the weight is used unchanged for this AI
  @Override
  public int checkWeight(int weightInKilograms) {
    return weightInKilograms;
  }

  @Override
  public void addWeightCode(StringBuilder buf, int lastAi) {
    // The prefix is always (3103), whatever lastAi is.
    buf.append("(3103)");
  }

}

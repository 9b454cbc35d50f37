package unnamed;

import com.google.zxing.common.BitArray;

public final class Ai3103Encoder extends fs2 {

  public Ai3103Encoder(BitArray information) {
    super(information);
  }

  // the weight is used unchanged for this AI
  @Override
  public int e(int weightInKilograms) {
    return weightInKilograms;
  }

  @Override
  public void d(StringBuilder buf, int lastAi) {
    // The prefix is always (3103), whatever lastAi is.
    buf.append("(3103)");
  }

}

package unnamed;

import com.google.zxing.ChecksumException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;

/**
 * Corrects errors in Reed-Solomon codewords, either in all of them or only in
 * the even- or odd-indexed ones.
 */
public final class InterleavedReedSolomonDecoder {
  public final ReedSolomonDecoder decoder;

  public InterleavedReedSolomonDecoder() {
    decoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
  }

  /**
   * Corrects errors in the codewords in place.
   *
   * @param bytes codeword bytes (input and output)
   * @param start offset of the first codeword within bytes
   * @param dataCodewords the number of data codewords
   * @param ecCodewords the number of error correction codewords following the data codewords
   * @param interleaveCount 0 for all codewords, 1 for the even-indexed ones, 2 for the odd-indexed ones
   *
   * @throws ChecksumException if the codewords could not be corrected
   */
  public void decode(byte[] bytes, int start, int dataCodewords, int ecCodewords, int interleaveCount)
      throws ChecksumException {
    int totalCodewords = dataCodewords + ecCodewords;
    int interleaveRatio = 
        interleaveCount == 0 ? 1 : 2;
    // Each interleaved half gets totalCodewords / 2 slots. For example, 10 data plus 6 EC
    // codewords gives 8 ints.
    int[] codewordsInts = new int[totalCodewords / interleaveRatio];
    for (int i = 0; i < totalCodewords; i++) {
      // With 1, indices 0, 2, 4 are kept; with 2, indices 1, 3, 5 are kept. Then i / 2 packs them
      // with no gaps.
      if (interleaveCount == 0 || i % 2 == interleaveCount - 1) {
        // The & 0xff turns signed bytes into values from 0 to 255.
        codewordsInts[i / interleaveRatio] = bytes[i + start] & 0xff;
      }
    }
    try {
      // EC codewords are split between the halves in the same way, so each half checks against
      // half of them.
      decoder.decode(codewordsInts, ecCodewords / interleaveRatio);
    } catch (ReedSolomonException ignored) {
      throw ChecksumException.getChecksumInstance();
    }
    // Only data codewords are written back; corrected EC codewords stay in codewordsInts.
    for (int i = 0; i < dataCodewords; i++) {
      if (interleaveCount == 0 || i % 2 == interleaveCount - 1) {
        bytes[i + start] = (byte) codewordsInts[i / interleaveRatio];
      }
    }
  }

}

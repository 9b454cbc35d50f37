package unnamed;

import java.util.EnumMap;
import java.util.Map;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

/** Encapsulates the result of decoding a barcode within an image. */
public final class ScanResult {

  public final String text;
  public final byte[] rawBytes;
  public ResultPoint[] resultPoints;
  public final BarcodeFormat format;
  /**
   * Null until metadata is first added.
   */
  public Map<ResultMetadataType,Object> metadata;

  /**
   * @param text raw text encoded by the barcode
   * @param rawBytes raw bytes encoded by the barcode, if applicable, else {@code null}
   * @param resultPoints points related to the barcode in the image. These are typically points
   *          identifying finder patterns or the corners of the barcode. The exact meaning is
   *          specific to the type of barcode that was decoded.
   * @param format {@link BarcodeFormat} representing the format of the barcode that was decoded
   */
  public ScanResult(String text, byte[] rawBytes, ResultPoint[] resultPoints, BarcodeFormat format) {
    System.currentTimeMillis();
    this.text = text;
    this.rawBytes = rawBytes;
    this.resultPoints = resultPoints;
    this.format = format;
    this.metadata = null;
  }

  /**
   * numBits and timestamp are accepted but not stored.
   *
   * @param text raw text encoded by the barcode
   * @param rawBytes raw bytes encoded by the barcode, if applicable, else {@code null}
   * @param resultPoints points related to the barcode in the image. These are typically points
   *          identifying finder patterns or the corners of the barcode. The exact meaning is
   *          specific to the type of barcode that was decoded.
   * @param format {@link BarcodeFormat} representing the format of the barcode that was decoded
   */
  public ScanResult(String text,
              byte[] rawBytes,
              int numBits,
              ResultPoint[] resultPoints,
              BarcodeFormat format,
              long timestamp) {
    this.text = text;
    this.rawBytes = rawBytes;

    this.resultPoints = resultPoints;
    this.format = format;
    this.metadata = null;
  }

  /**
   * Creates an EnumMap on first use, so entries iterate in ResultMetadataType order.
   */
  public void putMetadata(ResultMetadataType type, Object value) {
    if (metadata == null) {
      metadata = new EnumMap<>(ResultMetadataType.class);
    }
    metadata.put(type, value);
  }

  /**
   * Null is ignored. If no map is held yet, the given map itself is kept, so later putMetadata
   * calls write into the caller's map.
   */
  public void addMetadata(Map<ResultMetadataType,Object> metadata) {
    if (metadata != null) {
      if (this.metadata == null) {
        this.metadata = metadata;
      } else {
        this.metadata.putAll(metadata);
      }
    }
  }

  @Override
  public String toString() {
    // Only the decoded text, with no format or points.
    return text;
  }

}

package unnamed;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

import java.util.Map;

/**
 * decode throws NotFoundException when no barcode is present, ChecksumException when one fails its
 * check, and FormatException when one cannot be parsed.
 */
public interface BarcodeReader {

    /**
     * Locates and decodes a barcode in some format within an image.
     */
    Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException;

    /**
     * Locates and decodes a barcode in some format within an image. This method also accepts
     * hints, each possibly associated to some data, which may help the implementation decode.
     */
    Result decodeWithHints(BinaryBitmap image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException;

    /**
     * Resets any internal state the implementation has after a decode, to prepare it
     * for reuse.
     */
    void reset();

}

/*
 * Decodes an Aztec barcode from a binary bitmap. Detection runs on the bitmap's black matrix,
 * first with the flag false and then, only if that attempt fails, with the flag true. On success,
 * the corner points of the winning detection go to any result-point callback passed in the hints.
 * The result is then built as a ScanResult with format AZTEC and the current time, plus
 * byte-segment and error-correction metadata when the decoder supplies them. decode() is
 * decodeWithHints() without hints, and reset() has no state to clear.
 */
package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.List;
import java.util.Map;

public final class AztecReader implements BarcodeReader {
    @Override
    public void reset() {
    }

    @Override
    public ScanResult decodeWithHints(final BinaryBitmap binaryBitmap, final Map<DecodeHintType, ?> map) throws NotFoundException, FormatException {
        // A single detector serves both attempts, and it is built from the same black matrix.
        final AztecDetector detector = new AztecDetector(binaryBitmap.getBlackMatrix());
        AztecResult decoded = null;
        FloatPoint[] points = null;
        FormatException formatException;
        NotFoundException notFoundException;
        try {
            final AztecDetection detection = detector.detect(false);
            points = detection.points;
            decoded = new AztecDecoder().decode(detection);
            formatException = null;
            notFoundException = null;
        }
        catch (NotFoundException ex) {
            notFoundException = ex;
            formatException = null;
        }
        catch (FormatException ex) {
            formatException = ex;
            notFoundException = null;
        }
        // This is reached only when the first attempt threw or its decoder returned null.
        if (decoded == null) {
            try {
                final AztecDetection detection = detector.detect(true);
                points = detection.points;
                decoded = new AztecDecoder().decode(detection);
            }
            catch (NotFoundException | FormatException ex) {
                // Prefer the failure of the first, non-mirrored attempt.
                if (notFoundException != null) {
                    throw notFoundException;
                }
                if (formatException != null) {
                    throw formatException;
                }
                // This is reached only when the first attempt returned nothing without throwing,
                // so the second attempt's exception is the one surfaced.
                throw ex;
            }
        }
        // Both the hint map and the callback are optional; points belong to whichever detection
        // succeeded.
        if (map != null) {
            final ResultPointCallback callback = (ResultPointCallback)map.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (callback != null) {
                for (final FloatPoint point : points) {
                    callback.foundPossibleResultPoint(point);
                }
            }
        }
        final ScanResult result = new ScanResult(decoded.text, decoded.rawBytes, decoded.numBits, points, BarcodeFormat.AZTEC, System.currentTimeMillis());
        final List<byte[]> byteSegments = decoded.byteSegments;
        // Each metadata entry is added only when the decoder produced it, so callers must handle
        // both being absent.
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        final String errorCorrectionLevel = decoded.errorCorrectionLevel;
        if (errorCorrectionLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, errorCorrectionLevel);
        }
        return result;
    }

    @Override
    public ScanResult decode(final BinaryBitmap binaryBitmap) throws NotFoundException, FormatException {
        return this.decodeWithHints(binaryBitmap, null);
    }
}

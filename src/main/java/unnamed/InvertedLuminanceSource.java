/*
 * Wraps a ZXing LuminanceSource and reports each luminance as 255 minus its unsigned value, so
 * dark pixels read light. Inverting again returns the wrapped source, and rotation rotates the
 * wrapped source before wrapping it again.
 */
package unnamed;

import com.google.zxing.LuminanceSource;

public final class InvertedLuminanceSource extends LuminanceSource {
    public final LuminanceSource delegate;

    public InvertedLuminanceSource(LuminanceSource source) {
        super(source.getWidth(), source.getHeight());
        this.delegate = source;
    }

    @Override
    public byte[] getMatrix() {
        byte[] matrix = this.delegate.getMatrix();
        int i = getWidth() * getHeight();
        byte[] bArr = new byte[i];
        // Invert every luminance value
        for (int i2 = 0; i2 < i; i2++) {
            // The & 0xff reads the signed byte as 0 to 255, so byte -16 (240) becomes 15.
            bArr[i2] = (byte) (255 - (matrix[i2] & 0xff));
        }
        return bArr;
    }

    @Override
    public byte[] getRow(int i, byte[] buffer) {
        // The row the delegate returns is inverted in place, not copied.
        byte[] row = this.delegate.getRow(i, buffer);
        int i2 = getWidth();
        for (int i3 = 0; i3 < i2; i3++) {
            row[i3] = (byte) (255 - (row[i3] & 0xff));
        }
        return row;
    }

    @Override
    public LuminanceSource invert() {
        return this.delegate;
    }

    @Override
    public LuminanceSource rotateCounterClockwise() {
        return new InvertedLuminanceSource(this.delegate.rotateCounterClockwise());
    }

    @Override
    public boolean isRotateSupported() {
        return this.delegate.isRotateSupported();
    }
}

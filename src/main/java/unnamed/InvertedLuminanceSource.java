package unnamed;

/**
 * Presents the delegate's luminance inverted, so each value v becomes 255 - v.
 */
public final class InvertedLuminanceSource extends ap2 {
    public final ap2 delegate;

    public InvertedLuminanceSource(ap2 source) {
        super(source.a, source.b);
        this.delegate = source;
    }

    @Override
    public byte[] a() {
        byte[] matrix = this.delegate.a();
        int i = this.a * this.b;
        byte[] bArr = new byte[i];
        // Invert every luminance value
        for (int i2 = 0; i2 < i; i2++) {
            // & 0xff reads the byte as 0..255 first. For example, a stored -56 (200) becomes 55.
            bArr[i2] = (byte) (255 - (matrix[i2] & 0xff));
        }
        return bArr;
    }

    @Override
    public byte[] b(int i, byte[] buffer) {
        byte[] row = this.delegate.b(i, buffer);
        int i2 = this.a;
        for (int i3 = 0; i3 < i2; i3++) {
            // Inverts the array returned by the delegate in place rather than copying it.
            row[i3] = (byte) (255 - (row[i3] & 0xff));
        }
        return row;
    }

    @Override
    public ap2 c() {
        return this.delegate;
    }

    @Override
    public ap2 e() {
        return new InvertedLuminanceSource(this.delegate.e());
    }

    @Override
    public boolean d() {
        return this.delegate.d();
    }
}

/*
 * Presents a rectangular crop of a luminance byte buffer, whose rows are dataWidth bytes apart, as
 * a ZXing LuminanceSource. The constructor checks the crop and can mirror each cropped row in
 * place, which changes the caller's array itself. getMatrix and getRow then copy pixels out by row
 * offset.
 */
package unnamed;

import com.google.zxing.LuminanceSource;

public final class CroppedYuvSource extends LuminanceSource {
    public final byte[] data;
    public final int dataWidth;
    public final int dataHeight;
    public final int left;
    public final int top;

    public CroppedYuvSource(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height, boolean reverseHorizontal) {
        super(width, height);

        // Rejects a crop whose right or bottom edge runs past the data, for example left 100 plus
        // width 600 against a dataWidth of 640.
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }

        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
        if (reverseHorizontal) {
            int maxX = width;
            int offset = top * dataWidth + left;
            for (int y = 0; y < height; y++) {
                // Swaps pairs from both ends toward the middle. A 4-pixel row abcd becomes dcba;
                // with width 5 two pairs swap and the centre pixel stays put.
                int middle = offset + maxX / 2;
                int x1 = offset;
                int x2 = offset + maxX - 1;
                while (x1 < middle) {
                    byte temp = data[x1];
                    data[x1] = data[x2];
                    data[x2] = temp;
                    x1++;
                    x2--;
                }
                offset += dataWidth;
            }
        }
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();
        // A full-frame crop returns the backing array itself, not a copy.
        if (width == dataWidth && height == dataHeight) {
            return data;
        }

        int len = width * height;
        byte[] matrix = new byte[len];
        int inputOffset = top * dataWidth + left;

        // A full-width crop implies left is 0, so its rows are contiguous and one copy moves them
        // all.
        if (width == dataWidth) {
            System.arraycopy(data, inputOffset, matrix, 0, len);
            return matrix;
        }

        byte[] yuv = data;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
            inputOffset += dataWidth;
        }
        return matrix;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // For example, y 2, top 10, dataWidth 640 and left 20 give an offset of 12 × 640 + 20 =
        // 7700.
        int offset = (y + top) * dataWidth + left;
        System.arraycopy(data, offset, row, 0, width);
        return row;
    }
}

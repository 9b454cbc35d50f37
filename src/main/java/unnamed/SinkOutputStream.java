/*
 * OutputStream view over an okio Buffer. Every write is copied into the buffer, while close and
 * flush do nothing, so the buffer stays usable after the stream is closed.
 */
package unnamed;

import java.io.OutputStream;
import okio.Buffer;

public class SinkOutputStream extends OutputStream {
    public final Buffer sink;

    public SinkOutputStream(Buffer buffer) {
        this.sink = buffer;
    }

    @Override
    public void close() {
    }

    @Override
    public void flush() {
    }

    @Override
    public String toString() {
        return this.sink + ".outputStream()";
    }

    @Override
    public void write(int b) {
        // Only the low 8 bits of b are kept, as OutputStream.write(int) requires.
        this.sink.writeByte((byte) b);
    }

    @Override
    public void write(byte[] data, int offset, int byteCount) {
        this.sink.write(data, offset, byteCount);
    }
}

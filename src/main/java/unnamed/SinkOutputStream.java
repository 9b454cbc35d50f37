package unnamed;

import java.io.OutputStream;

public class SinkOutputStream extends OutputStream {
    public final z15 sink;

    public SinkOutputStream(z15 buffer) {
        this.sink = buffer;
    }

    /**
     * close and flush do nothing, so the sink stays usable after this stream is closed.
     */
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
        // The cast keeps only the low 8 bits of b.
        this.sink.b0((byte) b);
    }

    @Override
    public void write(byte[] data, int offset, int byteCount) {
        this.sink.a0(data, offset, byteCount);
    }
}

/*
 * Both write forms ignore their arguments, so bytes are dropped, nothing is stored, and nothing is
 * thrown.
 */
package unnamed;

import java.io.OutputStream;

/**
 * Guava (shaded): the output stream that discards everything written to it.
 */
public final class StreamDefaults extends OutputStream {

    @Override
    public void write(int b) {
    }

    @Override
    public void write(byte[] b, int off, int len) {
    }
}

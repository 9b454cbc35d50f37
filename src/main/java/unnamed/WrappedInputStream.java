/*
 * FilterInputStream forwards every read, skip, mark and close call unchanged to the wrapped
 * stream, and this class adds nothing to it.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Guava (shaded): an input stream that reads through to the stream it wraps.
 */
public final class WrappedInputStream extends FilterInputStream {

    public WrappedInputStream(InputStream in) {
        super(in);
    }
}

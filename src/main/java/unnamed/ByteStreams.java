/*
 * Wraps input streams, and rebuilds a byte array of a requested length from a queue of byte
 * chunks.
 */
package unnamed;

import java.io.InputStream;
import java.util.Queue;

public final class ByteStreams {
    static {
        new StreamDefaults();
    }

    public static InputStream wrap(InputStream target) {
        return new WrappedInputStream(target);
    }

    public static byte[] joinChunks(Queue<byte[]> chunks, int count) {
        byte[] buffer = new byte[count];
        // Each pass removes one chunk and copies only the bytes still needed. For example, with
        // count 5 and chunks of 3 and 4 bytes, 3 bytes go to offset 0 and 2 bytes go to offset 3;
        // the last 2 bytes of the second chunk are dropped. If the queue runs out first, remove()
        // throws.
        for (int left = count; left > 0; ) {
            byte[] chunk = chunks.remove();
            int exportable = Math.min(left, chunk.length);
            System.arraycopy(chunk, 0, buffer, count - left, exportable);
            left -= exportable;
        }

        return buffer;
    }

}

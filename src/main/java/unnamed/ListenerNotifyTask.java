/*
 * When run, hands the stream to the listener held by the connection owner. If that call throws
 * IOException, the failure is logged at level 4 and the stream's c method is called with
 * PROTOCOL_ERROR and the same exception. Any IOException from that second call is ignored.
 */
package unnamed;

import java.io.IOException;

public class ListenerNotifyTask extends nz4 {
        public final s05.g connectionHolder;
        public final d15 stream;

        public ListenerNotifyTask(s05.g holder, String string, Object[] objectArray, d15 stream) {
            super(string, objectArray);
            this.connectionHolder = holder;
            this.stream = stream;
        }

        @Override
        public void a() {
            try {
                this.connectionHolder.owner.h.b(this.stream);
            }
            catch (IOException e) {
                n15.a.n(4, "Http2Connection.Listener failure for " + this.connectionHolder.owner.j, e);
                try {
                    this.stream.c(o05.PROTOCOL_ERROR, e);
                }
                catch (IOException ignored) {}
            }
        }
    }

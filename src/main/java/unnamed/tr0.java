package unnamed;

import android.os.Bundle;

/**
 * Play services (obfuscated): the client's connection callbacks.
 */
public final class tr0 {

    public interface a {

        void o(Bundle connectionHint);

        void e(int reason);
    }
}

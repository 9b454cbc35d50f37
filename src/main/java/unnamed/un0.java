package unnamed;

import android.os.Bundle;

/**
 * Play services (obfuscated): the API client's connection callbacks.
 */
public interface un0 {

    void o(Bundle connectionHint);

    void e(int reason);
}

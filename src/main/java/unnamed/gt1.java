package unnamed;

import android.content.SharedPreferences;

/**
 * Play services measurement (obfuscated): owns the measurement preferences; o gives them.
 */
public abstract class gt1 {

    public abstract SharedPreferences o();
}

/*
 * Subclasses decide which SharedPreferences instance getPreferences returns, and callers read and
 * write through it.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * Play services measurement: owns the measurement preferences; getPreferences gives them.
 */
public abstract class PreferencesHolder {

    public abstract SharedPreferences getPreferences();
}

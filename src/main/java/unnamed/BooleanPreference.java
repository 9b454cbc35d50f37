/*
 * Wraps one boolean entry of the SharedPreferences supplied by a PreferencesHolder. The key must
 * be non-empty, which the constructor checks. getValue reads the stored entry once, falling back
 * to defaultValue, and caches it. setValue writes through with apply and updates the cache.
 */
package unnamed;

import android.content.SharedPreferences;
import com.google.android.gms.common.internal.Preconditions;

public final class BooleanPreference {
    public final boolean defaultValue;
    public final PreferencesHolder preferences;
    public final String key;
    public boolean value;
    public boolean loaded;

    public BooleanPreference(PreferencesHolder save, String key, boolean defaultValue) {
        this.preferences = save;
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final boolean getValue() {
        if (!this.loaded) {
            this.loaded = true;
            this.value = this.preferences.getPreferences().getBoolean(this.key, this.defaultValue);
        }

        return this.value;
    }

    public final void setValue(boolean value) {
        SharedPreferences.Editor editor = this.preferences.getPreferences().edit();
        editor.putBoolean(this.key, value);
        editor.apply();
        // loaded stays unchanged here. A later first getValue still reads the stored entry, which
        // apply has already updated in memory.
        this.value = value;
    }

}

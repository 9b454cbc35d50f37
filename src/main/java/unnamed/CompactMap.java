/*
 * Adds a lookup with a fallback that works through indexOfKey and valueAt.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

/** A SimpleArrayMap with getOrDefault. */
public class CompactMap<K, V> extends SimpleArrayMap<K, V> {
    public V getOrDefault(Object key, V defaultValue) {
        // A negative index means the key is absent, so the default is returned; a key stored with
        // a null value returns null, not the default.
        int index = indexOfKey(key);
        return index >= 0 ? valueAt(index) : defaultValue;
    }
}

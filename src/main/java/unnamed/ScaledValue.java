/*
 * Entry subclass whose getWeight returns the inherited weight field unchanged.
 */
package unnamed;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class ScaledValue extends Entry{
    @Override
    @Deprecated
    public float getWeight() {
        return weight;
    }
}

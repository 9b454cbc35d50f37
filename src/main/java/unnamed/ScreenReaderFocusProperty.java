/*
 * View property binding for the screen-reader-focusable flag. It reads and writes the flag through
 * the View API and reports an update only when the old and new Boolean values differ per
 * booleanEquals.
 */
package unnamed;

import android.view.View;

public class ScreenReaderFocusProperty extends ViewProperties.ViewPropertyBase {
    public ScreenReaderFocusProperty(int tagKey, Class type, int minSdk) {
        super(tagKey, type, minSdk);
    }

    @Override
    public Object readValue(View view) {
        return view.isScreenReaderFocusable();
    }

    @Override
    public void writeValue(View view, Object value) {
        view.setScreenReaderFocusable((Boolean) value);
    }

    @Override
    public boolean shouldUpdate(Object oldValue, Object newValue) {
        return !booleanEquals((Boolean) oldValue, (Boolean) newValue);
    }
}

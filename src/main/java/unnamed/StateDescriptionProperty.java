/*
 * Accessibility property for a view's state description that reads and writes it through the
 * framework View methods. A write is applied only when the text differs.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public class StateDescriptionProperty extends ViewAccessibilityCompat.ViewPropertyBase<CharSequence> {
    public StateDescriptionProperty(int id, Class<CharSequence> type, int frameworkMinimumSdk,
                             int compatMinimumSdk) {
        super(id, type, frameworkMinimumSdk, compatMinimumSdk);
    }

    @Override
    public CharSequence frameworkGet(View view) {
        return view.getStateDescription();
    }

    @Override
    public void frameworkSet(View view, CharSequence value) {
        view.setStateDescription(value);
    }

    @Override
    public boolean shouldUpdate(CharSequence backgroundValue, CharSequence frameworkValue) {
        // TextUtils.equals compares text content and treats two nulls as equal, so null to null
        // causes no update.
        return !TextUtils.equals(backgroundValue, frameworkValue);
    }
}

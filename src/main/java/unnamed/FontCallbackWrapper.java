/*
 * Applies a retrieved typeface to a TextPaint through the TextAppearance, then forwards the
 * callback to the wrapped delegate; a failure is only forwarded.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;
import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

public class FontCallbackWrapper extends TextAppearanceFontCallback {
    public final TextAppearance callback;
    public final TextAppearanceFontCallback delegate;
    public final TextPaint paint;

    public FontCallbackWrapper(TextAppearance textAppearanceStyle, TextPaint textPaint, TextAppearanceFontCallback fontCallback) {
        this.callback = textAppearanceStyle;
        this.paint = textPaint;
        this.delegate = fontCallback;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        this.delegate.onFontRetrievalFailed(reason);
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        // The paint is updated before the delegate runs, so the delegate sees it already changed.
        this.callback.updateTextPaintMeasureState(this.paint, typeface);
        this.delegate.onFontRetrieved(typeface, fontResolvedSynchronously);
    }
}

package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;

public class FontCallbackWrapper extends FontCallback {
    public final TextAppearanceStyle callback;
    public final FontCallback delegate;
    public final TextPaint paint;

    public FontCallbackWrapper(TextAppearanceStyle textAppearanceStyle, TextPaint textPaint, FontCallback fontCallback) {
        this.callback = textAppearanceStyle;
        this.paint = textPaint;
        this.delegate = fontCallback;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        // Failures are only forwarded; the paint keeps its current typeface.
        this.delegate.onFontRetrievalFailed(reason);
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        // The paint is updated before the delegate is told, so the delegate sees the new typeface
        // already applied.
        this.callback.applyTypeface(this.paint, typeface);
        this.delegate.onFontRetrieved(typeface, fontResolvedSynchronously);
    }
}

/*
 * Measures text width with a TextPaint styled by a Material TextAppearance and caches the result
 * until something marks it dirty. setAppearance applies the style to the paint, marks the width
 * dirty and notifies the weakly held callback; fonts that arrive asynchronously and failed font
 * loads do the same. While the width is clean, measureText returns the cached value and ignores
 * its argument, so a new string is measured only after one of these events.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;
import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

public class TextWidthCache {
    public TextAppearance appearance;
    public float cachedWidth;
    /**
     * A synchronous font result is skipped because setAppearance itself marks the width dirty and
     * notifies once the style has been applied.
     */
    public final TextAppearanceFontCallback callback = new TextAppearanceFontCallback() {
        @Override
        public void onFontRetrievalFailed(int reason) {
            TextWidthCache.this.widthDirty = true;
            TextWidthCache.TextWidthCallback target = TextWidthCache.this.callbackRef.get();
            if (target != null) {
                target.onTextChanged();
            }

        }

        @Override
        public void onFontRetrieved(Typeface typeface, boolean synchronous) {
            if (!synchronous) {
                TextWidthCache.this.widthDirty = true;
                TextWidthCache.TextWidthCallback target = TextWidthCache.this.callbackRef.get();
                if (target != null) {
                    target.onTextChanged();
                }
            }

        }
    };
    /**
     * Held weakly so this cache does not keep its owner alive; every use checks get() for null.
     */
    public WeakReference<TextWidthCache.TextWidthCallback> callbackRef;
    public final TextPaint paint;
    public boolean widthDirty;

    public TextWidthCache(TextWidthCache.TextWidthCallback callback) {
        this.paint = new TextPaint(1);
        this.widthDirty = true;
        this.callbackRef = new WeakReference<>(null);
        this.callbackRef = new WeakReference<>(callback);
    }

    public float measureText(String text) {
        float width;
        if (!this.widthDirty) {
            width = this.cachedWidth;
        } else {
            if (text == null) {
                // Null text measures as zero, and that zero is cached like any other width.
                width = 0.0F;
            } else {
                width = this.paint.measureText((CharSequence)text, 0, text.length());
            }

            this.cachedWidth = width;
            this.widthDirty = false;
        }

        return width;
    }

    public void setAppearance(TextAppearance style, Context context) {
        if (this.appearance != style) {
            this.appearance = style;
            if (style != null) {
                style.updateMeasureState(context, this.paint, this.callback);
                TextWidthCache.TextWidthCallback target = this.callbackRef.get();
                if (target != null) {
                    // The callback's drawable state is put on the paint before updateDrawState, so
                    // a state-dependent text colour is picked for the owner's current state.
                    this.paint.drawableState = target.getState();
                }

                style.updateDrawState(context, this.paint, this.callback);
                this.widthDirty = true;
            }

            // Notification also runs when the new style is null, so the owner hears that the
            // appearance was cleared; passing the same style again does nothing.
            TextWidthCache.TextWidthCallback target = this.callbackRef.get();
            if (target != null) {
                target.onTextChanged();
                target.onStateChange(target.getState());
            }

        }
    }

    public interface TextWidthCallback {
        void onTextChanged();
        int[] getState();
        boolean onStateChange(int[] state);
    }
}

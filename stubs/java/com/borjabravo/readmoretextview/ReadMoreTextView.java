/*
 * Stand-in for ReadMoreTextView (com.borjabravo:readmoretextview), which no registry here serves: a
 * text view whose long text ends in a "Read more" link that shows it whole. The code only sets its text.
 */
package com.borjabravo.readmoretextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ReadMoreTextView extends AppCompatTextView {

    private static final int TRIM_LENGTH = 240;
    private CharSequence fullText;
    private boolean trimmed;

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any tap on the view toggles here; the library links only the "Read more" text and shows
        // "Read less" when the text is expanded.
        setOnClickListener(v -> {
            trimmed = !trimmed;
            show();
        });
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        fullText = text == null ? "" : text;
        trimmed = true;
        super.setText(shown(), type);
    }

    private void show() {
        super.setText(shown(), BufferType.NORMAL);
    }

    private CharSequence shown() {
        if (fullText == null || !trimmed || fullText.length() <= TRIM_LENGTH) {
            return fullText;
        }
        return fullText.subSequence(0, TRIM_LENGTH) + "… Read more";
    }
}

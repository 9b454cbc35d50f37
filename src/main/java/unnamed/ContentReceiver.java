/*
 * Inserts received content into a TextView's editable text, turning each clip item into plain or
 * styled text. Payloads with source 2 are handed back unconsumed. Source 3 joins all items into
 * one block that replaces the selection. Any other source replaces the selection with the first
 * item and adds later items after newlines. Returning null reports that the content was consumed.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

public final class ContentReceiver implements OnReceiveContentListener {
    @Override
    public ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            String tag = "onReceive: " + payload;
        }
        // Returning the payload itself tells the caller none of it was consumed, so the caller
        // falls back to its own handling.
        if (payload.getSource() == 2) {
            return payload;
        }

        int flags = payload.getFlags();
        if (payload.getSource() == 3) {
            TextView tv = (TextView) view;
            ClipData clip = payload.getClip();
            Context context = tv.getContext();
            SpannableStringBuilder span = new SpannableStringBuilder();
            // Items with no text are skipped and the rest are concatenated with no separator, so
            // items a and b insert ab.
            for (int i = 0; i < clip.getItemCount(); i++) {
                CharSequence text = coerceItemText(context, clip.getItemAt(i), flags);
                if (text != null) {
                    span.append(text);
                }
            }
            replaceSelection((Editable) tv.getText(), span);
            return null;
        } else {
            ClipData clip = payload.getClip();
            boolean firstItem = true;
            TextView tv = (TextView) view;
            Editable editable = (Editable) tv.getText();
            Context context = tv.getContext();
            for (int i = 0; i < clip.getItemCount(); i++) {
                CharSequence itemText = coerceItemText(context, clip.getItemAt(i), flags);
                if (itemText != null) {
                    // The first item replaces the selection; each later one goes after a newline
                    // at the selection end, which sits after the text just inserted, so items a
                    // and b insert a, newline, b.
                    if (firstItem) {
                        replaceSelection(editable, itemText);
                        firstItem = false;
                    } else {
                        editable.insert(Selection.getSelectionEnd(editable), "\n");
                        editable.insert(Selection.getSelectionEnd(editable), itemText);
                    }
                }
            }
        }
        return null;
    }

    public static CharSequence coerceItemText(Context context, ClipData.Item item, int flags) {
        CharSequence text;
        // flag bit 1 asks for plain text
        if ((flags & 1) != 0) {
            text = item.coerceToText(context);
            // coerceToText can still return styled text, so Spanned results are flattened with
            // toString.
            if (text instanceof Spanned) {
                text = text.toString();
            }
        } else {
            // Either branch may return null, which both callers skip.
            text = item.coerceToStyledText(context);
        }
        return text;
    }

    /**
     * Orders the selection ends and clamps them at 0, so a missing selection, reported as -1,
     * becomes an insert at the start. Start 5 and end 2 replace 2..5; start -1 and end -1 insert
     * at 0. The cursor is collapsed to the range end first so it ends up after the new text.
     */
    public static void replaceSelection(Editable editable, CharSequence replacement) {
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        int selStart = Math.max(0, Math.min(start, end));
        int selEnd = Math.max(0, Math.max(start, end));
        Selection.setSelection(editable, selEnd);
        editable.replace(selStart, selEnd, replacement);
    }
}

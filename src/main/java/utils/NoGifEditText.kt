/*
 * The @JvmOverloads constructor gives XML inflation the two-argument form it calls, and only the
 * input connection differs from the base field.
 */
package utils

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.inputmethod.EditorInfoCompat

/** A text field that takes text only: it tells the keyboard it accepts no GIFs or other images. */
class NoGifEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs)
        // Runs after super has filled outAttrs, so this empty array replaces any MIME types set
        // there; the keyboard reads outAttrs once the method returns.
        EditorInfoCompat.setContentMimeTypes(outAttrs, arrayOf())
        return connection
    }
}

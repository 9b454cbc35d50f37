package unnamed

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/** A TypefaceSpan that draws its text in the given typeface (a font resource) instead of a family name. */
class CustomTypefaceSpan(family: String, private val newType: Typeface?) : TypefaceSpan(family) {

    /**
     * Drawing and measuring both go through apply, so the text is measured in the same typeface it
     * is drawn with. When newType is null the paint keeps its current typeface, because the family
     * name given to TypefaceSpan is never applied here.
     */
    override fun updateDrawState(ds: TextPaint) {
        apply(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        apply(paint)
    }

    private fun apply(paint: Paint) {
        if (newType != null) {
            paint.typeface = newType
        }
    }
}

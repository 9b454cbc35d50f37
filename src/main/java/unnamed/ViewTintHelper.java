/*
 * A static-only helper; the private constructor stops instances being made.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import androidx.core.widget.CompoundButtonCompat;

/** Tints views. */
public final class ViewTintHelper {

    private ViewTintHelper() {
    }

    /** Tints a check box's or radio button's button by its states. */
    public static void applyTint(CompoundButton button, ColorStateList colors) {
        // CompoundButtonCompat picks the framework call or the support path by API level, so
        // callers need no version check.
        CompoundButtonCompat.setButtonTintList(button, colors);
    }
}

/*
 * Adds nothing to MotionLayout beyond two constructors; layout inflation calls the one that takes
 * an AttributeSet with the XML attributes.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.motion.widget.MotionLayout;

/** The dashboard's MotionLayout (points header over the sections list), whose children take their own clicks. */
public class ClickableMotionLayout extends MotionLayout {

    public ClickableMotionLayout(Context context) {
        super(context);
    }

    public ClickableMotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Adds nothing to RecyclerView beyond the two constructors that code and XML inflation need.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The dashboard's sections list, a RecyclerView inside the dashboard's MotionLayout. */
public class OrientationAwareRecyclerView extends RecyclerView {

    public OrientationAwareRecyclerView(Context context) {
        super(context);
    }

    public OrientationAwareRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

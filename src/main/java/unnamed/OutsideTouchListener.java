/*
 * Checks whether a touch on a dialog's window falls inside the content view, shifted by the
 * frame's left and top, and lets touches inside go to the dialog's views as usual. Touches outside
 * are copied, rewritten so they register as outside the window, and handed to the dialog's own
 * touch handling.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Forwards touches outside the dialog content to the dialog.
 */
public class OutsideTouchListener implements View.OnTouchListener
{
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect frame)
    {
        this.dialog = dialog;
        left = frame.left;
        top = frame.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        View content = v.findViewById(android.R.id.content);
        // For example, with frame top 50 and content at 0,0 sized 300 by 400, the content spans x
        // 0 to 300 and y 50 to 450, so a touch at 10,20 is outside.
        int contentLeft = content.getLeft() + left;
        int contentRight = contentLeft + content.getWidth();
        int contentTop = content.getTop() + top;
        int contentBottom = contentTop + content.getHeight();
        RectF frame = new RectF(contentLeft, contentTop, contentRight, contentBottom);
        if (frame.contains(event.getX(), event.getY())) {
            // Interact with the dialog
            return false;
        }

        //propagate touch event
        MotionEvent copy = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            copy.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Before API 28 every outside touch becomes a down event one pixel beyond the window touch
        // slop, above and left of the origin, which overrides the ACTION_OUTSIDE set just above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            copy.setAction(MotionEvent.ACTION_DOWN);
            copy.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        v.performClick();
        return dialog.onTouchEvent(copy);
    }
}

/*
 * Stand-in for com.shuhart.stepview's StepView (not served by any registry here), with the members the nomination
 * screens use under the names they use: the state (its step labels a, colours c/f/l, animation flag t, text colour
 * u, committed by a()), g(step, animate) to move to a step, and V to mark the last step done.
 */
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StepView extends View {

    /** The steps and their colours; a() applies them. */
    public class State {
        public List<String> a = new ArrayList<>();
        public int c = 0xFF3F51B5;
        public int f = 0xFF3F51B5;
        public int l = 0xFF3F51B5;
        public boolean t;
        public int u = 0xFF9E9E9E;

        public void a() {
            steps = new ArrayList<>(a);
            requestLayout();
            invalidate();
        }
    }

    /** The last step is done, too. */
    public boolean V;

    private final State state = new State();
    private List<String> steps = new ArrayList<>();
    private int current;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text size here is fixed, and so is the height of 120 set in onMeasure. The StepView
        // library reads its sizes and colours from the view's XML attributes.
        paint.setTextSize(28);
    }

    public State getState() {
        return state;
    }

    public List<String> getSteps() {
        return steps;
    }

    public int getCurrentStep() {
        return current;
    }

    /**
     * The animate argument is ignored here and the step changes at once. The library animates the
     * move to the new step when animate is true.
     */
    public void g(int step, boolean animate) {
        current = Math.max(0, Math.min(step, steps.size() - 1));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), 120);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (steps.isEmpty()) return;
        float width = getWidth() / (float) steps.size();
        for (int i = 0; i < steps.size(); i++) {
            boolean done = i < current || (i == current && V) || i == current;
            paint.setColor(i < current || (i == current && V) ? state.c : i == current ? state.f : state.u);
            float x = width * i + width / 2;
            paint.setStyle(done ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x, 30, 18, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i <= current ? state.l : state.u);
            canvas.drawText(steps.get(i), x - paint.measureText(steps.get(i)) / 2, 90, paint);
        }
    }
}

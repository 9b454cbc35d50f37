package unnamed;

import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ListView;

import androidx.core.view.ViewCompat;

/**
 * Touch listener that scrolls the target while the touch stays near an edge: onTouch derives a
 * velocity, ScrollRunnable applies it each animation frame with a ramp up and a ramp down.
 * canScroll and the runnable cast this to ListViewHolder, so only subclasses of that type work.
 */
@SuppressWarnings("unused")
public abstract class AutoScrollListener implements View.OnTouchListener {
    /**
     * How computeEdgeValue treats a position: INSIDE counts only the band inside the edge,
     * INSIDE_EXTEND also counts positions past the edge once scrolling, OUTSIDE counts only
     * positions past the edge.
     */
    protected interface EdgeType {
        int INSIDE = 0;
        int INSIDE_EXTEND = 1;
        int OUTSIDE = 2;
    }

    public Runnable scrollRunnable;
    public boolean enabled;

    public final View target;

    public final ScrollState scrollState = new ScrollState();

    public final Interpolator interpolator = new AccelerateInterpolator();


    public int edgeType;

    /**
     * In every array index 0 is horizontal and index 1 vertical.
     */
    public float[] relativeSpeed = new float[]{0f, 0f};
    public float[] maxRelativeValue = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
    public float[] rampFactor = new float[]{0f, 0f};
    public float[] minVelocity = new float[]{0f, 0f};
    public float[] maxVelocity = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};


    public int delayMillis;
    public boolean hasDelayedStart;

    //How long to wait before entering the scrolling mode, to see if the user taps, selects text, etc.
    public static final int TAP_TIMEOUT;
    static {
        TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    }

    public boolean scrolling;
    public boolean sendCancel;
    public boolean needsStartReset;

    /**
     * Constructor
     *
     * @param target {@link View} to be auto-scrolled by this {@link AutoScrollListener}. Not necessarily the same as
     *               {@link View} that dispatches on-touch events.
     */
    public AutoScrollListener(View target) {
        this.target = target;

        // Convenience defaults
        float density = Resources.getSystem().getDisplayMetrics().density;

        // Converts dp per second to px per millisecond. With density 2: (int) (3150.5) = 3150, so
        // max 3.15 px/ms; the minimum gives 630 / 1000 = 0.63 px/ms.
        maxVelocity[0] = maxVelocity[1] = (int) (1575 * density + 0.5f) / 1000f;
        minVelocity[0] = minVelocity[1] = (int) (315 * density + 0.5f) / 1000f;

        edgeType = EdgeType.INSIDE_EXTEND;
        maxRelativeValue[0] = Float.MAX_VALUE;
        maxRelativeValue[1] = Float.MAX_VALUE;
        relativeSpeed[0] = 0.2f;
        relativeSpeed[1] = 0.2f;
        rampFactor[0] = 0.001f;
        rampFactor[1] = 0.001f;

        delayMillis = TAP_TIMEOUT;
        scrollState.rampUpTime = 500;
        scrollState.rampDownTime = 500;
    }


    @Override
    public boolean onTouch(View targetView, MotionEvent targetEvent) {
        // Every path returns false, so the touched view still handles its own events.
        if (!enabled) { // Early return, nothing to do here.
            return false;
        }

        final int action = targetEvent.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                sendCancel = true;     // Initialize each time a touch down event is received.
                hasDelayedStart = false;
            // No break above: a down resets the gesture flags, then falls through to the velocity
            // step like a move.
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                endScroll();
                return false;
            default:
                return false;  /* Ignore unknown actions. */
        }

        /*
         * Compute horizontal and vertical velocities from the touch position.
         */
        float deltaX = computeVelocity(/*axis*/ 0, targetEvent.getX(), targetView.getWidth(), target.getWidth());
        float deltaY = computeVelocity(/*axis*/ 1, targetEvent.getY(), targetView.getHeight(), target.getHeight());

        scrollState.deltaX = deltaX;
        scrollState.deltaY = deltaY;
        // Only starts a scroll; while one runs, later moves just update the deltas that the
        // runnable reads.
        if (!scrolling && canScroll()) {
            if (scrollRunnable == null) {
                scrollRunnable = new ScrollRunnable();
            }
            scrolling = true;
            needsStartReset = true;
            // Only the first start in a gesture waits; hasDelayedStart stays true until the next
            // down, so a restart in the same gesture runs at once.
            if (!hasDelayedStart && delayMillis > 0) {
                ViewCompat.postOnAnimationDelayed(target, scrollRunnable, delayMillis);
            } else {
                scrollRunnable.run(); // Otherwise, process scroll event immediately.
            }
            hasDelayedStart = true;
        }

        return false;
    }

    /**
     * @param axis horizontal (0) or vertical (1) part
     * @param in   touch position along the axis
     * @param out  size of the touched {@link View} along the axis
     * @param owd  size of the target {@link View} along the axis
     * @return velocity along the axis
     */
    public final float computeVelocity(int axis, float in, float out, float owd) {
        // Example: height 1000 gives a 0.2 * 1000 = 200 px grip. A touch at 950 gives offset 0 and
        // 1 - 50 / 200 = 0.75 from the far edge, so 0.75 squared is 0.5625, times 0.001 * 1000 =
        // 0.5625 px/ms, raised to the 0.63 minimum at density 2.
        float gripSize = clamp(relativeSpeed[axis] * out, 0, maxRelativeValue[axis]);
        float offset = computeEdgeValue(in, gripSize);
        // Closeness to the far edge minus closeness to the near edge: positive scrolls toward the
        // end, negative toward the start.
        float artificialIn = computeEdgeValue(out - in, gripSize) - offset;
        float velocity = getSpeedBasedOnEdge(artificialIn);
        if (velocity == 0) {
            return 0;
        }
        // The magnitude is clamped and the sign put back, so a nonzero velocity is never below
        // minVelocity.
        float resultingVelocity = velocity * (rampFactor[axis] * owd);
        float minVelocityAxis = minVelocity[axis];
        float maxVelocityAxis = maxVelocity[axis];
        // apply calculated velocity with respect to maximum velocity
        return velocity > 0 ? clamp(resultingVelocity, minVelocityAxis, maxVelocityAxis) : -clamp(
                -resultingVelocity,
                minVelocityAxis,
                maxVelocityAxis);
    }

    /**
     * Computes edge value for the input and edge size of the target. Edge value is forced to 0 if
     * the edge size is 0.
     *
     * @param input  position that is being measured from the edge
     * @param target total edge size
     * @return edge value that shows how close the input is to the border
     */
    public final float computeEdgeValue(float input, float target) {
        // A zero grip size would divide by zero below.
        if (target == 0) {
            return 0;
        }

        switch (edgeType) {
            case EdgeType.INSIDE:
                return input < target ? (input >= 0 ? 1 - input / target : 0) : 0;
            case EdgeType.INSIDE_EXTEND:
                // A negative input means the touch has left the view; it counts as full edge only
                // once scrolling has begun.
                return input < target ? (input >= 0 ? 1 - input / target : (scrolling
                        && edgeType == EdgeType.INSIDE_EXTEND ? 1 : 0)) : 0;
            case EdgeType.OUTSIDE:
                // Grows past 1 with distance beyond the edge; getSpeedBasedOnEdge caps the result
                // at 1.
                return input < 0 ? input / -target : 0;
            default:
                return 0;
        }
    }

    /**
     * Feeds the magnitude through the accelerate interpolator (x squared) and restores the sign:
     * -0.5 gives -0.25.
     */
    private float getSpeedBasedOnEdge(float edge) {
        float clampedSpeed = clamp(interpolator.getInterpolation(Math.abs(edge)), -1, 1);

        if (edge < 0) {
            return clampedSpeed > 0 ? -clampedSpeed : clampedSpeed;
        }
        if (edge > 0) {
            return clampedSpeed < 0 ? -clampedSpeed : clampedSpeed;
        }

        return 0;
    }

    /**
     * Ends scrolling: a scroll that has not started yet is dropped, a running one ramps down.
     */
    public final void endScroll() {
        // needsStartReset still set means the runnable has not run yet, so the scroll is dropped
        // without a ramp down.
        if (needsStartReset) {
            scrolling = false;
            return;
        }

        scrollState.stop();
    }

    /**
     * Checks whether the target list can scroll in the vertical direction of the current velocity.
     *
     * @return {@code true} if the list can still be scrolled that way. Otherwise, {@code false} is
     * returned.
     */
    public boolean canScroll() {
        // 0 / 0 is NaN, which casts to 0, so a zero delta means no direction. Only the vertical
        // direction decides.
        int iDirection = (int) (scrollState.deltaX / Math.abs(scrollState.deltaX));
        int jDirection = (int) (scrollState.deltaY / Math.abs(scrollState.deltaY));
        if (jDirection != 0) {
            ListView listView = ((ListViewHolder) this).listView;
            int count = listView.getCount();
            boolean can = count != 0;
            if (can) {
                int childCount = listView.getChildCount();
                int firstPosition = listView.getFirstVisiblePosition();

                if (jDirection > 0) {
                    // Items remain below, or the last one is cut off at the bottom.
                    View lastChild = listView.getChildAt(childCount - 1);
                    can = firstPosition + childCount < count || lastChild.getBottom() > listView.getHeight();
                } else {
                    // Items remain above, or the first one is cut off at the top.
                    View firstChild = listView.getChildAt(0);
                    can = firstPosition > 0 || firstChild.getTop() < 0;
                }
            }
            return can;
        } else {
            return false;
        }
    }

    public class ScrollRunnable implements Runnable {

        /**
         * Scrolls the list for one animation frame and reposts itself while scrolling goes on.
         */
        @Override
        public void run() {
            // Cleared by endScroll or by an earlier run that ended the scroll.
            if (!scrolling) {
                return;
            }

            // A newly started scroll begins its ramp-up here
            final ScrollState sState = scrollState;
            if (needsStartReset) {
                needsStartReset = false;
                sState.reset();
            }

            // plateauStart is positive only after stop(); reset sets it to -1, so a scroll is
            // never expired before its ramp down begins.
            boolean expired = sState.plateauStart > 0 &&
                    AnimationUtils.currentAnimationTimeMillis() > sState.plateauStart +
                            sState.duration;
            if (!expired && canScroll()) {
                // Once per gesture the target gets ACTION_CANCEL, so it drops its own handling of
                // the touch when auto-scroll takes over.
                if (sendCancel) {
                    long now = SystemClock.uptimeMillis();
                    MotionEvent cancelEvent = MotionEvent.obtain(now,
                                                                 now,
                                                                 MotionEvent.ACTION_CANCEL,
                                                                 0,
                                                                 0,
                                                                 0);
                    sendCancel = false;
                    target.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                // reset sets lastTime to startTime, so zero here means reset was never run.
                if (sState.lastTime == 0) {
                    throw new RuntimeException(
                            "Cannot compute scroll delta before calling start()");
                }

                /*
                 * Scale the scroll step by the current ramp value.
                 */
                final long now = AnimationUtils.currentAnimationTimeMillis();
                float value = sState.getValueAt(now);
                // 4v(1 - v) is 0 at v = 0 and 1 and peaks at 1 for v = 0.5; v = 0.25 gives 0.75.
                final float scrollIncrement = -4f * value * value + 4f * value;
                sState.performScroll(scrollIncrement, now);

                /*
                 * Only the vertical delta is applied; before API 19 scrollListBy() is emulated
                 * through setSelectionFromTop().
                 */
                ListView listView = ((ListViewHolder) AutoScrollListener.this).listView;
                int deltaY = sState.lastDeltaY;
                if (Build.VERSION.SDK_INT >= 19) {
                    listView.scrollListBy(deltaY);
                } else {
                    int firstPosition = listView.getFirstVisiblePosition();
                    if (firstPosition != -1) {
                        View firstChild = listView.getChildAt(0);
                        if (firstChild != null) {
                            listView.setSelectionFromTop(firstPosition, firstChild.getTop() - deltaY);
                        }
                    }
                }

                /*
                 * Continue process until scroll timer expires ...
                 */
                ViewCompat.postOnAnimation(target, this);
            } else {
                scrolling = false;
            }
        }
    }

    public static float clamp(float n, float lower, float upper) {
        if (n > upper) {
            return upper;
        }
        if (n < lower) {
            return lower;
        }
        return n;
    }

    /**
     * Holds the scroll velocity and computes how the scroll speed ramps up and down over time.
     */
    public static class ScrollState {
        public int rampUpTime;
        public int rampDownTime;
        public float deltaX;
        public float deltaY;
        public int duration;

        public float scaleFactor;

        public long startTime = Long.MIN_VALUE;
        public long plateauStart = -1;

        /*
         * Time and deltas of the last computed scroll step.
         */
        public long lastTime = 0;
        public int lastDeltaX = 0;
        public int lastDeltaY = 0;

        /**
         * @param time current time in milliseconds
         * @return scale in range (0, 1) that shows how current position is related to the ramp up and/or ramp
         * down time.
         */
        public final float getValueAt(long time) {
            if (time < startTime) {
                return 0;
            }

            // Taken while no stop has happened; rises from 0 to 0.5 over rampUpTime, so 250 of 500
            // ms gives 0.25.
            final boolean rampUpDone = plateauStart < 0 || time < plateauStart;
            if (rampUpDone) {
                return 0.5f * clamp((float) (time - startTime) / rampUpTime, 0, 1);
            }

            // After stop it starts at 1 - scaleFactor and reaches 1 after duration. As 4v(1 - v)
            // is symmetric, the step continues at the same speed and falls to 0; scaleFactor 0.5
            // runs from 0.5 to 1.
            final float value = clamp((float) (time - plateauStart) / duration, 0, 1) * scaleFactor
                    + (1 - scaleFactor);
            return value;
        }

        /*
         * Computes the scroll deltas for the time elapsed since the last step.
         */
        private void performScroll(float value, long now) {
            final long loop = now - lastTime;
            lastTime = now;

            // Elapsed ms times increment times px/ms gives pixels: 16 * 1 * 0.63 = 10.08,
            // truncated to 10.
            final float scale = loop * value;
            lastDeltaX = (int) (deltaX * scale);
            lastDeltaY = (int) (scale * deltaY);
        }

        /*
         * Stops current scroll state with ramp-down period.
         */
        private void stop() {
            long now = AnimationUtils.currentAnimationTimeMillis();
            // The ramp down lasts as long as the scroll ran, capped at rampDownTime and never
            // below 0: 200 ms gives 200, 2 s gives 500.
            duration = (int) (now - startTime);
            duration = duration > rampDownTime ? rampDownTime : (duration < 0 ? 0 : duration);

            // Read before plateauStart is set, so this is still the ramp-up value.
            scaleFactor = getValueAt(now);
            plateauStart = now;
        }

        /*
         * Resets current scroll state to default values and initial time.
         */
        private void reset() {
            startTime = AnimationUtils.currentAnimationTimeMillis();
            plateauStart = -1;
            lastTime = startTime;
            scaleFactor = 0.5f;
            lastDeltaX = lastDeltaY = 0;
        }
    }
}

/*
 * Adapts a platform GestureDetector to the TouchHandler interface. The constructor builds a
 * DetectorTouchHandler with a null Handler. Each touch event is passed straight to the detector,
 * whose boolean result is returned unchanged.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureHandler {

    public final TouchHandler handler;

    public GestureHandler(Context context, GestureDetector.OnGestureListener listener) {
        super();
        this.handler = new DetectorTouchHandler(context, listener, null);
        return;
    }


    public static class DetectorTouchHandler implements TouchHandler {

        public final GestureDetector detector;

        public DetectorTouchHandler(Context context, GestureDetector.OnGestureListener listener, Handler handler) {
            super();
            this.detector = new GestureDetector(context, listener, handler);
            return;
        }


        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return this.detector.onTouchEvent(event);
        }
    }



    public interface TouchHandler {
        public abstract boolean onTouchEvent(MotionEvent event);
    }

}

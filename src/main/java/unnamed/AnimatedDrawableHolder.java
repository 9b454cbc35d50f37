/*
 * Holds mutable state with no logic of its own: a current and a next Drawable, a LinkedList of
 * wrapped values, and two flags.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.LinkedList;

public class AnimatedDrawableHolder {
    public Drawable currentDrawable = null;
    public Drawable nextDrawable = null;

    public final LinkedList<QueueEntry> pendingQueue = new LinkedList<>();
    public boolean running = false;
    public boolean started = false;

    public static class QueueEntry {
        public final Object value;

        public QueueEntry(Object value) {
            this.value = value;
        }
    }
}

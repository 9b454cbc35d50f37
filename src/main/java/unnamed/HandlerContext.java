/*
 * Coroutine dispatcher that posts blocks to an Android Handler, with an immediate variant that
 * lets blocks run in place when the caller is already on that handler's looper. The constructor
 * pairs every context with an immediate twin, which getImmediate returns. Equality and hashing
 * look only at the handler's identity, so contexts differing in name or immediate flag still
 * compare equal.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class HandlerContext extends MainCoroutineDispatcher {

    public final Handler handler;

    public final String name;

    public final boolean immediate;

    public volatile HandlerContext _immediate;

    /** Variant of this context that runs blocks directly when already on the handler's looper. */
    public final HandlerContext immediateDispatcher;

    public HandlerContext(Handler handler, String name, boolean immediate) {
        super();
        this.handler = handler;
        this.name = name;
        this.immediate = immediate;
        // An immediate context is its own twin, which ends the recursion: a non-immediate one
        // builds exactly one immediate twin, whose constructor finds _immediate already set.
        this._immediate = immediate ? this : null;

        HandlerContext handlerContext = this._immediate;
        if (handlerContext == null) {
            handlerContext = new HandlerContext(this.handler, this.name, true);
            this._immediate = handlerContext;
        }
        this.immediateDispatcher = handlerContext;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        handler.post(block);
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        // Non-immediate always returns true; immediate returns false only when the current
        // thread's looper is the handler's, so a thread without a looper, where myLooper is null,
        // still dispatches.
        return !immediate || !Intrinsics.areEqual(Looper.myLooper(), handler.getLooper());
    }

    @Override
    public MainCoroutineDispatcher getImmediate() {
        return immediateDispatcher;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HandlerContext && ((HandlerContext) o).handler == handler;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(handler);
    }

    @Override
    public String toString() {
        String str = toStringInternalImpl();
        // The superclass helper's text wins when non-null; otherwise name, or the handler's text
        // if name is null, gets .immediate appended for immediate contexts, e.g. name main becomes
        // main.immediate.
        if (str == null) {
            str = this.name;
            if (str == null) {
                str = this.handler.toString();
            }
            if (this.immediate) {
                str = str + ".immediate";
            }
        }
        return str;
    }
}

package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class HandlerContext extends nk4 {

    public final Handler handler;

    public final String name;

    public final boolean immediate;

    public volatile HandlerContext _immediate;

    /** Variant of this context that runs blocks directly when already on the handler's looper. */
    public final HandlerContext immediateDispatcher;

    public HandlerContext(Handler handler, String name, boolean immediate) {
        super(null);
        this.handler = handler;
        this.name = name;
        this.immediate = immediate;
        // An immediate context is its own immediate variant; without this, building the variant
        // below would recurse without end.
        this._immediate = immediate ? this : null;

        HandlerContext handlerContext = this._immediate;
        if (handlerContext == null) {
            // The new context is immediate, so it takes the self branch and builds nothing
            // further.
            handlerContext = new HandlerContext(this.handler, this.name, true);
            this._immediate = handlerContext;
        }
        this.immediateDispatcher = handlerContext;
    }

    @Override
    public void T(bf4 context, Runnable block) {
        handler.post(block);
    }

    @Override
    public boolean V(bf4 context) {
        // Returns false only for the immediate variant while the current looper is the handler's
        // looper.
        return !immediate || !Intrinsics.a(Looper.myLooper(), handler.getLooper());
    }

    @Override
    public ak4 a0() {
        return immediateDispatcher;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash use only the handler's identity, so a context and its immediate
        // variant compare equal.
        return o instanceof HandlerContext && ((HandlerContext) o).handler == handler;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(handler);
    }

    @Override
    public String toString() {
        // A non-null b0() result is returned unchanged, without the .immediate suffix.
        String str = b0();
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

package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Forwards every call to the wrapped delegate, so a subclass can override single methods and keep
 * the rest.
 */
public class ForwardingTimeout extends Timeout {
    public Timeout delegate;

    public ForwardingTimeout(Timeout delegate) {
        // A null delegate is rejected here, but the public field can still be reassigned later.
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        } else {
            this.delegate = delegate;
        }
    }

    @Override
    public Timeout a() {
        return this.delegate.a();
    }

    @Override
    public Timeout b() {
        return this.delegate.b();
    }

    @Override
    public long c() {
        return this.delegate.c();
    }

    @Override
    public Timeout d(long value) {
        return this.delegate.d(value);
    }

    @Override
    public boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }

    @Override
    public void throwIfReached() throws IOException {
        this.delegate.throwIfReached();
    }

    @Override
    public Timeout timeout(long value, TimeUnit unit) {
        return this.delegate.timeout(value, unit);
    }
}

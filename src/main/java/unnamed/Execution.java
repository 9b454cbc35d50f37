/*
 * Holds five final fields set once by the constructor, and derives equality, hashing and the text
 * form from them, field by field.
 */
package unnamed;

public final class Execution extends me2.e.d.a.a_2 {
    public final ne2<me2.e.d.a.a_2.d_2> threads;
    public final me2.e.d.a.a_2.b exception;
    public final me2.a appExitInfo;
    public final me2.e.d.a.a_2.c signal;
    public final ne2<me2.e.d.a.a_2.a_3> binaries;

    public Execution(
            ne2 threads,
            me2.e.d.a.a_2.b exception,
            me2.a appExitInfo,
            me2.e.d.a.a_2.c signal,
            ne2 binaries) {
        this.threads = threads;
        this.exception = exception;
        this.appExitInfo = appExitInfo;
        this.signal = signal;
        this.binaries = binaries;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        if (other instanceof me2.e.d.a.a_2) {
            Execution that = (Execution) other;
            // threads, exception and appExitInfo are compared null-safely, but signal and binaries
            // are called directly, so this object's signal and binaries must be non-null.
            return ((this.threads == null ? that.threads == null : this.threads.equals(that.threads)))
                    && ((this.exception == null ? that.exception == null : this.exception.equals(that.exception)))
                    && ((this.appExitInfo == null ? that.appExitInfo == null : this.appExitInfo.equals(that.appExitInfo)))
                    && (this.signal.equals(that.signal))
                    && (this.binaries.equals(that.binaries));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash,
        // with a null counting as 0. Field order matters, so swapping two values changes the
        // result.
        int h = 1;
        h *= 1000003;
        h ^= (threads == null) ? 0 : threads.hashCode();
        h *= 1000003;
        h ^= (exception == null) ? 0 : exception.hashCode();
        h *= 1000003;
        h ^= (appExitInfo == null) ? 0 : appExitInfo.hashCode();
        h *= 1000003;
        h ^= signal.hashCode();
        h *= 1000003;
        h ^= binaries.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Execution{"
                + "threads=" + threads
                + ", exception=" + exception
                + ", appExitInfo=" + appExitInfo
                + ", signal=" + signal
                + ", binaries=" + binaries
                + "}";
    }
}

/*
 * Base Runnable for work run for a RequestContext. run skips execute and goes straight to
 * onFallback when the owner is disabled. Otherwise it calls execute, and if that throws it reports
 * the exception to the owner and then falls back.
 */
package unnamed;

import android.os.RemoteException;
import android.os.SystemClock;

public abstract class TimedTask implements Runnable {
    public final long startTimeMillis;
    public final long startElapsedMillis;
    public final RequestContext owner;
    public final boolean notifyOnError;

    public TimedTask(RequestContext owner, boolean notifyOnError) {
        this.owner = owner;
        // Wall-clock and elapsed time captured when the task is created.
        this.startTimeMillis = System.currentTimeMillis();
        this.startElapsedMillis = SystemClock.elapsedRealtime();
        this.notifyOnError = notifyOnError;
    }

    @Override
    public final void run() {
        if(owner.disabled) {
            onFallback();
            return;
        }
        try {
            execute();
        } catch (Exception e) {
            // notifyOnError is passed as the third argument and false as the second; throwables
            // that are not Exceptions are not caught here.
            owner.handleException(e, false, notifyOnError);
            onFallback();
        }
    }

    public abstract void execute() throws RemoteException;

    /**
     * Does nothing unless overridden.
     */
    public void onFallback() {

    }
}

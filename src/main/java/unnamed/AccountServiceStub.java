package unnamed;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;
import com.google.android.gms.common.internal.IAccountAccessor;

public abstract class AccountServiceStub extends IAccountAccessor.Stub {

    /** Returns the accessor's account with the caller's binder identity cleared, or null. **/
    @RecentlyNullable
    public static Account getAccountSafely(@RecentlyNonNull IAccountAccessor service) {
        // A null service returns null.
        if (service != null) {
            // The remote call runs with this process's identity. The finally block restores the
            // caller's identity even when the call throws.
            final long callingIdentity = Binder.clearCallingIdentity();
            try {
                return service.zzb();
            } catch (RemoteException e) {
                // falls through and returns null
            } finally {
                Binder.restoreCallingIdentity(callingIdentity);
            }
        }
        return null;
    }
}

/*
 * Abstract base for API calls keyed by a fixed request code; subclasses run the call, notify
 * pending results and record a failure.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCallBase {
  public final int requestCode;

  public ApiCallBase(int requestCode) {
    this.requestCode = requestCode;
  }

  /**
   * Builds a Status with code 19 whose message is "SimpleName: message"; a null message prints as
   * "null".
   */
  public static Status statusFromRemoteException(RemoteException remoteException) {
    String simpleName = remoteException.getClass().getSimpleName();
    String localizedMessage = remoteException.getLocalizedMessage();
    return new Status(19, simpleName + ": " + localizedMessage);
  }

  public abstract void doExecute(ApiClient2.ApiCall<?> apiCall) throws DeadObjectException;

  public abstract void notifyListener(PendingResults pendingResults, boolean flag);

  public abstract void setFailedResult(Status status);

  public abstract void setFailure(Exception exception);
}

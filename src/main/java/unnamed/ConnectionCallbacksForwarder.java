/*
 * Wraps a ConnectionCallbacks so it can serve where BaseGmsClient expects its own callback type.
 * Each call is passed straight to the one delegate it holds. A suspension goes through with its
 * reason unchanged.
 */
package unnamed;

import android.os.Bundle;
import com.google.android.gms.common.internal.BaseGmsClient;

// Forwards connection callbacks to the delegate; the connection hint is not passed on.
public final class ConnectionCallbacksForwarder implements BaseGmsClient.BaseConnectionCallbacks {

  public final ConnectionCallbacks delegate;

  public ConnectionCallbacksForwarder(ConnectionCallbacks delegate) {
    this.delegate = delegate;
  }

  /**
   * The delegate always receives null, so it must handle a missing connection hint.
   */
  @Override
  public final void onConnected(Bundle connectionHint) {
    delegate.onConnected(null);
  }

  @Override
  public final void onConnectionSuspended(int reason) {
    // The reason code reaches the delegate exactly as received.
    delegate.onConnectionSuspended(reason);
  }
}

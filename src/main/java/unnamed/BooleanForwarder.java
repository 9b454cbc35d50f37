/*
 * Forwards each boolean result to the owner's handler as a message with what 1, boxed as a Boolean
 * object.
 */
package unnamed;

import android.os.Handler;

public final class BooleanForwarder implements StateNotifier.ResultListener {
   public final ApiManager owner;

   public BooleanForwarder(ApiManager holder) {
      this.owner = holder;
   }

   @Override
   public final void onResult(boolean result) {
      Handler handler = this.owner.handler;
      handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(result)));
   }
}

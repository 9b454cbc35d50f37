/*
 * Continuation that maps a true Boolean task result to null and a false one to an ApiException
 * carrying status code 13.
 */
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class UnregisterResultParser implements Continuation {
   @Override
   public final Object then(Task response) throws Exception {
      boolean wasRemoved = (Boolean) response.getResult();
      if (wasRemoved) {
         return null;
      } else {
         throw new ApiException(new Status(13, "listener already unregistered"));
      }
   }
}

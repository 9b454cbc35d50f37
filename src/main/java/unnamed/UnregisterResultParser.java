package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class UnregisterResultParser implements ResultParser {
   @Override
   public final Object parse(TaskHandle response) throws Exception {
      // Unboxing means a null result throws NullPointerException instead of returning.
      boolean wasRemoved = (Boolean) response.getResult();
      if (wasRemoved) {
         return null;
      } else {
         // A false result is reported as an ApiException with status code 13.
         throw new ApiException(new Status(13, "listener already unregistered"));
      }
   }
}

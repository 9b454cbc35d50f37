package unnamed;

import androidx.annotation.RecentlyNonNull;

/**
 * Receives a result.
 *
 * @param <R> result type
 */
public interface ResultCallback<R extends StatusResult>
{
  /**
   * Called with the result.
   *
   * @param result the result
   */
  void onResult(@RecentlyNonNull R result);
}

package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class CloseableStore {

  public final Map<String, Object> entries = new HashMap<>();

  public volatile boolean cleared = false;

  /**
   * Returns the existing value for key if there is one; otherwise stores and returns value. A
   * stored null counts as absent.
   */
  public <T> T getOrPut(String key, T value) {
    Object oldValue;
    // The lock covers only the map; any closing happens after it is released.
    synchronized (entries) {
      oldValue = entries.get(key);
      if (oldValue == null) {
        entries.put(key, value);
      }
    }

    @SuppressWarnings("unchecked")
    T finalValue = oldValue == null ? value : (T) oldValue;
    // Once the store is cleared, the returned object is closed right away, so callers may receive
    // a closed instance.
    if (cleared) {
      closeWithRuntimeException(finalValue);
    }
    return finalValue;
  }

  /**
   * Calls {@code close} method on {@code obj} if it implements {@link Closeable}.
   * If {@code obj}'s {@code close} method throws {@code IOException}, then
   * it will be wrapped into {@link RuntimeException}
   *
   * @param obj any object
   */
  private static void closeWithRuntimeException(Object obj) {
    if (obj instanceof Closeable) {
      try {
        ((Closeable) obj).close();
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    }
  }

  /**
   * Does nothing by default; subclasses may override it.
   */
  public void onCleared() {

  }
}

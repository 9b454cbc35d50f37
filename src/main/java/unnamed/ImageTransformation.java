package unnamed;

import android.content.Context;

/**
 * Extends ImageKey, so every transformation must also implement ImageKey.
 */
public interface ImageTransformation<T> extends ImageKey {

  /**
   * Transforms the given resource for the requested output size.
   */
  Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}

package unnamed;

import android.content.Context;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * Extends ImageKey, so every transformation must also implement ImageKey.
 */
public interface ImageTransformation<T> extends Key {

  /**
   * Transforms the given resource for the requested output size.
   */
  Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}

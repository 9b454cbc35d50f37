package unnamed;

import android.content.Context;

/**
 * Deprecated. Implementations receive a context together with a GlideBuilder.
 */
@Deprecated
public interface ReceiptActionCallback {
    void handle(Context context, GlideBuilder receipt);
}

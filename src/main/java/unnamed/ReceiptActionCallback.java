/*
 * Deprecated single-method callback receiving a Context and a GlideBuilder.
 */
package unnamed;

import android.content.Context;
import com.bumptech.glide.GlideBuilder;

@Deprecated
public interface ReceiptActionCallback {
    void handle(Context context, GlideBuilder receipt);
}

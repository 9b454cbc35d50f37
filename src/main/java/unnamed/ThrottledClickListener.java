/*
 * Click listener that, on every click, first calls throttle(true, 300L) on its ClickThrottler
 * owner and then runs the optional callback.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThrottledClickListener implements View.OnClickListener {

    public final ClickThrottler owner;
    public final Function0<Unit> callback;

    public ThrottledClickListener(@NonNull ClickThrottler owner,
                                  @Nullable Function0<Unit> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        owner.throttle(true, 300L);
        // A null callback is allowed, so a click then only throttles.
        if (callback != null) callback.invoke();
    }
}

/*
 * Wraps a pointer icon as a plain Object. fromSystemIcon looks up the system icon by id on Android
 * N and later, and returns a wrapper holding null on earlier releases.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.PointerIcon;

public final class PointerIconWrapper {
    public Object icon;

    public PointerIconWrapper(Object icon) {
        this.icon = icon;
    }

    public static PointerIconWrapper fromSystemIcon(Context context, int iconId) {
        PointerIconWrapper pointerIconWrapper;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pointerIconWrapper = new PointerIconWrapper(PointerIcon.getSystemIcon(context, iconId));
        } else {
            pointerIconWrapper = new PointerIconWrapper(null);
        }
        return pointerIconWrapper;
    }
}

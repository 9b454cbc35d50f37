/*
 * Gives scroll factors, hover slop and a menu-shortcut flag for a ViewConfiguration, using the
 * platform call where the API level has it and a computed fallback otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public final class ViewConfigurationCompat {
    public static Method sScrollFactorMethod;

    static {
        // Only on API 25 is the hidden getScaledScrollFactor looked up by reflection; if the
        // lookup fails, the method stays null and the fallback is used.
        if (Build.VERSION.SDK_INT == 25) {
            try {
                sScrollFactorMethod = ViewConfiguration.class.getDeclaredMethod("getScaledScrollFactor", new Class[0]);
            } catch (Exception e) {
            }
        }
    }

    public static float getScrollFactor(ViewConfiguration viewConfiguration, Context context) {
        int i = Build.VERSION.SDK_INT;
        if (i >= 25) {
            Method method = sScrollFactorMethod;
            if (method != null) {
                try {
                    return (float) ((Integer) method.invoke(viewConfiguration, new Object[0])).intValue();
                } catch (Exception e) {
                }
            }
        }
        // The fallback is the theme's listPreferredItemHeight converted to pixels, or 0 when the
        // theme does not resolve it.
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, typedValue, true)) {
            return typedValue.getDimension(context.getResources().getDisplayMetrics());
        }
        return 0.0f;
    }

    public static float getHorizontalScrollFactor(ViewConfiguration viewConfiguration, Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            return viewConfiguration.getScaledHorizontalScrollFactor();
        }
        // Before API 26 the horizontal factor is the same as the vertical one.
        return getScrollFactor(viewConfiguration, context);
    }

    public static int getHoverSlop(ViewConfiguration viewConfiguration) {
        if (Build.VERSION.SDK_INT >= 28) {
            return viewConfiguration.getScaledHoverSlop();
        }
        // Half the touch slop, with integer division: 15 gives 7.
        return viewConfiguration.getScaledTouchSlop() / 2;
    }

    @Deprecated
    public static int getPagingTouchSlop(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledPagingTouchSlop();
    }

    public static boolean shouldShowMenuShortcutsWhenKeyboardPresent(ViewConfiguration viewConfiguration, Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
        }
        Resources resources = context.getResources();
        // An identifier of 0 means the framework resource was not found, so the result is false.
        int identifier = resources.getIdentifier("config_showMenuShortcutsWhenKeyboardPresent", "bool", "android");
        return identifier != 0 && resources.getBoolean(identifier);
    }
}

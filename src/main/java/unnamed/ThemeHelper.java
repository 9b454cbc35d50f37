package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's preferences: the "token" file, where the session and the organisation's theme are kept. */
public final class ThemeHelper {

    private static ThemeHelper instance;

    public final SharedPreferences preferences;

    private ThemeHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("token", Context.MODE_PRIVATE);
    }

    public static synchronized ThemeHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeHelper(context);
        }
        return instance;
    }
}

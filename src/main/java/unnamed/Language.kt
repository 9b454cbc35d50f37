package unnamed

import android.content.Context
import android.preference.PreferenceManager
import java.util.Locale

/** The language the user chose for the app (BaseActivity applies it), else the device's. */
@Suppress("DEPRECATION")
fun getLanguage(context: Context): String =
    PreferenceManager.getDefaultSharedPreferences(context)
        .getString("Locale.Helper.Selected.Language", null) ?: Locale.getDefault().language

package unnamed

import android.content.Context

/** The application context, for the view models' network checks. */
class NetworkHelper(val context: Context)

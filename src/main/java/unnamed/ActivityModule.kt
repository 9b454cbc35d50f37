package unnamed

import androidx.appcompat.app.AppCompatActivity

/** The activity an ActivityComponent injects into. */
class ActivityModule(val activity: AppCompatActivity)

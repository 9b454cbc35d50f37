/*
 * All the work runs in the constructor: the kept settings are cleared and committed,
 * ApiRequest.logoutInProgress is reset, SplashPage starts and the calling activity finishes.
 */
package unnamed;

import activity.userprofile.SplashPage;

import android.app.Activity;
import android.content.Intent;

/**
 * Logs the user out: the kept session and settings go, and the app starts again from its first
 * screen. sessionExpired tells a logout the server forced from one the user asked for.
 */
public class LogoutTask {

    public final boolean sessionExpired;

    public LogoutTask(Activity activity, boolean sessionExpired) {
        this.sessionExpired = sessionExpired;
        ThemeHelper.getInstance(activity).editor.clear().commit();
        ApiRequest.logoutInProgress = false;
        // NEW_TASK with CLEAR_TASK removes every activity of the old task, so Back cannot reach a
        // signed-in screen.
        activity.startActivity(new Intent(activity, SplashPage.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}

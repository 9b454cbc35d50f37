/*
 * An Application subclass that stores itself in a static field during onCreate so any code can
 * reach it through getInstance(). It builds the dependency component once and holds flags that
 * screens read and set. Preferences come from ThemeHelper's store, and getHeaders reads the token
 * from that store on every call, so later requests use whatever token is current. The alert
 * helpers all build an AlertDialog whose one OK button only dismisses it. Until onCreate has run,
 * getInstance() returns null.
 */
package utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;
import java.util.Map;

import crimson.fullerton.rewardz.R;
import unnamed.ThemeHelper;
import unnamed.ApplicationComponent;

public class AppController extends Application {

    private static AppController instance;

    /**
     * Returns null until onCreate has stored the instance.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    /** The application's dependencies, for the activity and fragment components (DIBaseActivity, BaseFragment4). */
    public final ApplicationComponent appComponent = new ApplicationComponent(this);

    /** The "token" preferences, as the screens read them (getSharedPreferences()). */
    public SharedPreferences sharedPreferences;
    /** True while MainActivity is in the foreground. */
    public boolean isAppVisible;
    /** True once MainActivity has started tracking the user's steps. */
    public boolean isStepTrackingEnabled;
    /**
     * Private and reached only through isFitConnected and setFitConnected, unlike the public
     * tracker flags.
     */
    private boolean fitConnected;
    /** Which step tracker the server reports for the user (what's on's steps row). */
    public boolean wearableConnected;
    /**
     * These flags are public as well as having setters below, so they can be read or written
     * either way.
     */
    public boolean pedometerConnected;
    public boolean samsungHealthConnected;
    public boolean alternateTrackerConnected;
    public boolean googleFitSelected;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, because isNetworkAvailable and getInstance() callers depend on the static
        // instance.
        instance = this;
        // Cached in the public field for code that reads it directly; getSharedPreferences() asks
        // ThemeHelper again on each call.
        sharedPreferences = getSharedPreferences();
    }

    /** The "token" preferences: the session token and the values the screens keep with it. */
    public SharedPreferences getSharedPreferences() {
        // This is an overload, not an override: Context's getSharedPreferences takes a name and a
        // mode.
        return ThemeHelper.getInstance(this).preferences;
    }

    /** The server's address, ending in "/": the base_url setting. */
    public String getBaseUrl() {
        // Read from a string resource, so the address is fixed for each build.
        return getString(R.string.base_url);
    }

    public String getImageBaseUrl() {
        // Images are served from the same address as the API.
        return getBaseUrl();
    }

    /** Request headers: the session token, once there is one. */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // The token is fetched on every call, so headers follow the current session; getToken must
        // not return null, since isEmpty is called on its result.
        String token = ThemeHelper.getInstance(this).getToken();
        if (!token.isEmpty()) {
            // With an empty token the header is left out rather than sent blank. Example: the
            // token abc gives Authorization with the value "Token abc".
            headers.put("Authorization", "Token " + token);
        }
        return headers;
    }

    /** The Authorization header's value, "Token <key>". */
    public String getAuthToken() {
        // Returns null when there is no token, because getHeaders then holds no Authorization
        // entry.
        return getHeaders().get("Authorization");
    }

    public static boolean isNetworkAvailable() {
        // Goes through the static instance, so this must not run before onCreate.
        ConnectivityManager manager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network both give null here, which the next line turns
        // into false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * cancelable decides whether back or outside taps close the dialog; the OK button closes it
     * either way.
     */
    public void showAlert(Context context, boolean cancelable, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.okay, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** An alert whose title shows in this colour (a colour resource). */
    public void showAlert(Context context, int titleColor, String title, String message) {
        // The span covers the whole title, from 0 to title.length(), so title must not be null.
        android.text.SpannableString coloured = new android.text.SpannableString(title);
        // titleColor is a colour resource id, not a colour value; ContextCompat resolves it
        // through the given context.
        coloured.setSpan(new android.text.style.ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, titleColor)),
                0, title.length(), 0);
        // cancelable is not set here, so the dialog's default applies and back or outside taps
        // close it.
        new AlertDialog.Builder(context).setTitle(coloured).setMessage(message)
                .setPositiveButton(R.string.okay, (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Only forwards to the first variant, which takes the same values in a different order.
     */
    public void showAlert(Context context, String title, String message, boolean cancelable) {
        showAlert(context, cancelable, title, message);
    }

    /** Whether the device's fitness service (Google Fit) is connected for step counts. */
    public boolean isFitConnected() {
        return fitConnected;
    }

    public void setFitConnected(boolean connected) {
        fitConnected = connected;
    }

    public void setWearableConnected(boolean connected) {
        wearableConnected = connected;
    }

    public void setPedometerConnected(boolean connected) {
        pedometerConnected = connected;
    }

    public void setSamsungHealthConnected(boolean connected) {
        samsungHealthConnected = connected;
    }

    public void setAlternateTrackerConnected(boolean connected) {
        alternateTrackerConnected = connected;
    }

    public void setGoogleFitSelected(boolean selected) {
        googleFitSelected = selected;
    }

    /** An alert whose title shows in a colour (colorRes), as for an error. */
    public void showColoredAlert(Context context, int colorRes, String title, String message) {
        android.text.SpannableString coloured = new android.text.SpannableString(title);
        // Looks the colour up through Resources without a theme; otherwise this behaves like
        // showAlert with a colour resource.
        coloured.setSpan(new android.text.style.ForegroundColorSpan(context.getResources().getColor(colorRes)), 0,
                title.length(), 0);
        new AlertDialog.Builder(context).setTitle(coloured).setMessage(message)
                .setPositiveButton(R.string.okay, (dialog, which) -> dialog.dismiss()).show();
    }
}

/*
 * Wraps one SharedPreferences file in a process-wide singleton with typed getters and setters for
 * named keys. getInstance builds the helper from the application context and rebuilds it when a
 * different application context arrives. A null context just returns whatever was built before,
 * which may be null. Every setter writes through the one shared editor and calls apply, which
 * updates memory at once and writes to disk in the background. Getters fall back to an empty
 * string, 0 or false when a key is missing. setLanguage alone writes to the default preferences
 * file instead.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's preferences: the "token" file, where the session and the organisation's theme are kept.
 * The one helper behind every screen's ThemeHelper, ThemeColors, SharedDatabase, PrefsHelper,
 * AppPreferences and PreferenceHelper. Keys are the ones the screens read and write themselves.
 */
public final class ThemeHelper {

    private static ThemeHelper instance;

    public final SharedPreferences preferences;
    /** One editor for everyone, so a put followed later by apply() or commit() writes it. */
    public final SharedPreferences.Editor editor;
    /**
     * Kept so getInstance can compare contexts and getBuildConfig can default to the package name.
     */
    private final Context application;

    private ThemeHelper(Context application) {
        this.application = application;
        // MODE_PRIVATE keeps the file readable by this app alone.
        preferences = application.getSharedPreferences("token", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /** The helper of the running application; a null context returns the one made before. */
    public static synchronized ThemeHelper getInstance(Context context) {
        if (context != null) {
            // Falls back to the given context when it has no application context, so the
            // comparison below still has an object to check.
            Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // Compared by identity, so a different application context object replaces the helper,
            // its preferences and its editor.
            if (instance == null || instance.application != application) {
                instance = new ThemeHelper(application);
            }
        }
        // Null when no call so far has passed a context.
        return instance;
    }

    /** The language BaseActivity applies to every screen it attaches ("Locale.Helper.Selected.Language"). */
    public static void setLanguage(Context context, String language) {
        // Writes to the default preferences file, not "token", so none of the getters here reads
        // this value.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("Locale.Helper.Selected.Language", language).apply();
    }

    public void putString(String key, String value) {
        // The editor is shared, so this apply also writes any puts other callers made on it
        // without applying yet.
        editor.putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    /** The organisation's colour, "#RRGGBB" as Color.parseColor reads it. */
    public String getThemeColor() {
        // Empty when unset, and StringUtils.getThemeColor throws on that empty value.
        return preferences.getString("dynamic_color", "");
    }

    public void setThemeColor(String color) {
        putString("dynamic_color", color);
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    public void setToken(String token) {
        putString("token", token);
    }

    public String getServerUrl() {
        return preferences.getString("serverUrl", "");
    }

    public void setServerUrl(String serverUrl) {
        putString("serverUrl", serverUrl);
    }

    /** The host app's application id, which the rewards screens compare with package names. */
    public String getBuildConfig() {
        // Defaults to this app's own package name, so an unset value still matches this app's
        // package.
        return preferences.getString("build_config", application.getPackageName());
    }

    public void setBuildConfig(String buildConfig) {
        putString("build_config", buildConfig);
    }

    public String getFirstName() {
        return preferences.getString("first_name", "");
    }

    public String getLastName() {
        return preferences.getString("last_name", "");
    }

    public String getEmail() {
        return preferences.getString("email", "");
    }

    /** The signed-in user's pk, the "user" of the receipt and nomination requests. */
    public int getUserId() {
        // 0 when no id has been stored.
        return preferences.getInt("user_id", 0);
    }

    public int getOrgId() {
        return preferences.getInt("org_id", 0);
    }

    public String getPhoneNumber() {
        return preferences.getString("phone", "");
    }

    public void setPhoneNumber(String phone) {
        putString("phone", phone);
    }

    /** The nomination category the user opened last. */
    public String getCategoryName() {
        return preferences.getString("categoryName", "");
    }

    public String getCategoryIcon() {
        return preferences.getString("categoryIcon", "");
    }

    public int getCategoryId() {
        return preferences.getInt("categoryId", 0);
    }

    /** The tier details response, as JSON text. */
    public String getTierData() {
        return preferences.getString("tier_data", "");
    }

    public void setTierData(String tierData) {
        putString("tier_data", tierData);
    }

    /** The points summary response; PointSummaryFragment reads it back from "points_summary_data". */
    public void setPointsSummaryData(String data) {
        putString("points_summary_data", data);
    }

    /** Whether points are shown with their decimal part. */
    public boolean hasDecimalPoints() {
        // false when unset, so points are shown without a decimal part by default.
        return preferences.getBoolean("enable_decimal_support_in_transaction", false);
    }

    /** The redemption-only variant: no points balance is shown. */
    public boolean isRewardMode() {
        // false when unset, so the full mode is the default.
        return preferences.getBoolean("cerra_rewards", false);
    }

    /** The points the user can still spend, as the dashboard stored them. */
    public String getAnnualCredit() {
        return preferences.getString("remaining_points", "");
    }

    public boolean isAllowUserPostFeed() {
        return preferences.getBoolean("allow_user_post_feed", false);
    }

    /** 1 when the dashboard greets the user. */
    public int getShowGreetings() {
        // 0 when unset, so no greeting is shown unless 1 has been stored.
        return preferences.getInt("show_greetings", 0);
    }

    public void setShowGreetings(int showGreetings) {
        putInt("show_greetings", showGreetings);
    }

    public boolean getP2PStaff() {
        return preferences.getBoolean("is_p2p_staff", false);
    }

    public void setP2PStaff(boolean p2pStaff) {
        // Puts a boolean, so it uses the editor directly; it is applied the same way as putString.
        editor.putBoolean("is_p2p_staff", p2pStaff).apply();
    }

    /** The daily steps goal; "0" or "" when step tracking is off. */
    public String getStepActivityLimit() {
        return preferences.getString("step_activity_limit", "");
    }

    public void setStepActivityLimit(String limit) {
        putString("step_activity_limit", limit);
    }

    public void setLogoUrl(String logoUrl) {
        putString("logo_url", logoUrl);
    }

    public boolean isBiometricEnabled() {
        return preferences.getBoolean("biometric_enabled", false);
    }

    public void setBiometricEnabled(boolean enabled) {
        // Applied like the other setters, so isBiometricEnabled sees the new value at once, even
        // before the disk write ends.
        editor.putBoolean("biometric_enabled", enabled).apply();
    }

    public boolean isHowToEarnDisabled() {
        return preferences.getBoolean("how_to_earn_disabled", false);
    }

    /** Non-zero when appreciations are on for the organisation. */
    public int getAppreciationSetting() {
        // 0 when unset, which counts as off.
        return preferences.getInt("appreciation_setting", 0);
    }
}

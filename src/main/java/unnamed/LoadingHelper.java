/*
 * One static switch for the whole process, true until setEnabled changes it; every caller reads
 * and writes the same value.
 */
package unnamed;

/** Whether screens show their loading indicator while a call is under way (UseRedeemedRewardFragment turns it on). */
public final class LoadingHelper {

    private static boolean enabled = true;

    private LoadingHelper() {
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}

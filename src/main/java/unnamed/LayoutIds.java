/*
 * Copies three layout resource ids into constants, each equal to the generated R value. Renaming
 * or removing one of those layout files stops this class compiling.
 */
package unnamed;

import crimson.fullerton.rewardz.R;

/** Layout ids, read from the generated R. */
public final class LayoutIds {
    public static final int activity_special_rewards_webview = R.layout.activity_special_rewards_webview;
    public static final int filter_activity = R.layout.filter_activity;
    public static final int fragment_physical_delivery_with_phone_number_redemption = R.layout.fragment_physical_delivery_with_phone_number_redemption;
}

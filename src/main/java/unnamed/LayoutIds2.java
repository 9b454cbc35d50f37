/*
 * Re-exports layout ids as constants, each equal to its R.layout value, so code can name them
 * through this class. Nothing is computed here. Adding a layout means adding a line whose name
 * matches its file, and removing a file stops this class compiling until its line goes too.
 */
package unnamed;

import crimson.fullerton.rewardz.R;

/** Layout ids of the rewards module, read from the generated R. */
public final class LayoutIds2 {
    public static final int activity_near_by_rewards = R.layout.activity_near_by_rewards;
    public static final int activity_new_address = R.layout.activity_new_address;
    public static final int activity_physical_product_address = R.layout.activity_physical_product_address;
    public static final int activity_redeemed_reward = R.layout.activity_redeemed_reward;
    public static final int activity_reward_search = R.layout.activity_reward_search;
    public static final int activity_rewards_filter = R.layout.activity_rewards_filter;
    public static final int activity_see_all_rewards = R.layout.activity_see_all_rewards;
    public static final int dialog_reward_confirmation = R.layout.dialog_reward_confirmation;
    public static final int fragment_browse_all_rewards = R.layout.fragment_browse_all_rewards;
    public static final int fragment_cash_reward = R.layout.fragment_cash_reward;
    public static final int fragment_delivery_address = R.layout.fragment_delivery_address;
    public static final int fragment_mobile_topup_redemption = R.layout.fragment_mobile_topup_redemption;
    public static final int fragment_my_activity = R.layout.fragment_my_activity;
    public static final int fragment_pin_code = R.layout.fragment_pin_code;
    public static final int fragment_use_redeemed_reward = R.layout.fragment_use_redeemed_reward;
    public static final int item_addresses = R.layout.item_addresses;
    public static final int item_browse_all_rewards = R.layout.item_browse_all_rewards;
    public static final int item_recently_viewed_rewards = R.layout.item_recently_viewed_rewards;
    public static final int item_reward_category_filter = R.layout.item_reward_category_filter;
    public static final int layout_browse_all_reward_category = R.layout.layout_browse_all_reward_category;
    public static final int layout_deferred_redemption_confirmation = R.layout.layout_deferred_redemption_confirmation;
    public static final int layout_e_cash_redemption = R.layout.layout_e_cash_redemption;
    public static final int layout_redemption_confirmation = R.layout.layout_redemption_confirmation;
    public static final int layout_special_rewards = R.layout.layout_special_rewards;
    public static final int multiple_location = R.layout.multiple_location;
    public static final int popup_address_options = R.layout.popup_address_options;
    public static final int popup_voucher_status_filter = R.layout.popup_voucher_status_filter;
    public static final int rewardz = R.layout.rewardz;
    public static final int row_year = R.layout.row_year;
}

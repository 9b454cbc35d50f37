/*
 * One layout id copied from R.layout as a plain int constant.
 */
package unnamed;

import crimson.fullerton.rewardz.R;

/** The special-deals row layout, read from the generated R. */
public final class RewardsLayouts {
    public static final int item_special_rewards = R.layout.item_special_rewards;
}

/*
 * Holds one layout id copied from R.layout as a plain int constant.
 */
package unnamed;

import crimson.fullerton.rewardz.R;

/** Layout ids of the redemption steps, read from the generated R. */
public final class RedemptionLayoutIds {
    public static final int fragment_paytm_redemption = R.layout.fragment_paytm_redemption;
}

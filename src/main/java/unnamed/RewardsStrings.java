/*
 * Two int constants copied from R.string; they are resource ids, not the text itself.
 */
package unnamed;

import crimson.fullerton.rewardz.R;

/** The special-deals button labels, read from the generated R. */
public final class RewardsStrings {
    public static final int see_all = R.string.see_all;
    public static final int see_more = R.string.see_more;
}

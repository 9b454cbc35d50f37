/*
 * Re-exports two string-array resource ids as constants so other code can name them without
 * importing R.
 */
package unnamed;

import crimson.fullerton.rewardz.R;

/** Array resources of the rewards module, read from the generated R. */
public final class ArrayResources {
    public static final int province_state_names = R.array.province_state_names;
    public static final int province_state_names_english = R.array.province_state_names_english;
}

/*
 * Exposes two style resource ids from the rewards R class as constants of this package.
 */
package unnamed;

import crimson.fullerton.rewardz.R;

/** Styles of the rewards module, read from the generated R. */
public final class StyleResources {
    public static final int DialogAnimations_SmileWindow = R.style.DialogAnimations_SmileWindow;
    public static final int chipTextAppearance = R.style.chipTextAppearance;
}

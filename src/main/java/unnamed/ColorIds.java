/*
 * Copies two colour resource ids from R into constants that other code can reference.
 */
package unnamed;

import crimson.fullerton.rewardz.R;

/** Colours of the rewards module, read from the generated R. */
public final class ColorIds {
    public static final int black = R.color.black;
    public static final int grey_text_color = R.color.grey_text_color;
}

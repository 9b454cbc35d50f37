/*
 * Copies three font resource ids into constants so code can name them through this class. Each
 * value is whatever the generated R assigns.
 */
package unnamed;

import crimson.fullerton.rewardz.R;

/** The app's fonts, read from the generated R. */
public final class FontRes {
    public static final int sf_pro_display_semibold = R.font.sf_pro_display_semibold;
    public static final int sf_pro_text_bold = R.font.sf_pro_text_bold;
    public static final int sf_pro_text_regular = R.font.sf_pro_text_regular;
}

/*
 * Holds one integer resource id for the badge content description.
 */
package unnamed;

public final class BadgeResourceIds {

    public static final int mtrl_badge_content_description = 2131755018;

    public BadgeResourceIds() {
    }
}

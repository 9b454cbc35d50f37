/*
 * Gson maps the dashboard JSON onto these public fields by the key in each SerializedName, and the
 * nested static classes take the item lists, tiers, atsn data and greetings. Boxed fields stay
 * null when their key is missing. Primitive fields fall back to false or zero, so for them a
 * missing key and an explicit false cannot be told apart.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The dashboard: the user's points, the sections the organisation shows, and its feature flags. */
public class NewDashboardDataModel {

    /**
     * Point totals arrive as strings, so any sum or comparison needs parsing first; each is null
     * when its key is missing.
     */
    @SerializedName("remaining_points")
    public String remainingPoints;
    @SerializedName("redeemed_points")
    public String redeemedPoints;
    @SerializedName("total_points_earned")
    public String totalPointsEarned;
    /**
     * Two separate keys, an Integer and a Double; each one is null on its own when absent.
     */
    @SerializedName("points_expiring_this_month")
    public Integer pointsExpiringThisMonth;
    @SerializedName("points_expiring_this_month_decimal")
    public Double pointsExpiringThisMonthDecimal;
    /**
     * A null here must be handled before unboxing, or a plain if on it throws
     * NullPointerException; Boolean.TRUE.equals covers both cases.
     */
    @SerializedName("enable_decimal_support_in_transaction")
    public Boolean enableDecimalSupportInTransaction;
    @SerializedName("cash_multiplier")
    public Double cashMultiplier;
    @SerializedName("secondary_points")
    public String secondaryPoints;
    @SerializedName("is_secondary_points_section_enabled")
    public Boolean isSecondaryPointsSectionEnabled;
    @SerializedName("is_department_receipt_approver")
    public Boolean isDepartmentReceiptApprover;
    @SerializedName("number_of_receipt_approval_required")
    public Integer numberOfReceiptApprovalRequired;
    /**
     * show_greetings and show_events, like enable_referral_page and show_quick_link_integration,
     * are Integers rather than Booleans, and null when absent.
     */
    @SerializedName("show_greetings")
    public Integer showGreetings;
    @SerializedName("show_events")
    public Integer showEvents;
    @SerializedName("hide_leaderboard")
    public boolean hideLeaderboard;
    @SerializedName("hide_team_leaderboard")
    public boolean hideTeamLeaderBoard;
    @SerializedName("is_news_feeds_available")
    public boolean isNewsFeedsAvailable;
    @SerializedName("is_p2p_staff")
    public boolean isP2PStaff;
    @SerializedName("allow_user_post_feed")
    public Boolean allowUserPostFeed;
    @SerializedName("reward_tier_reset_date")
    public String rewardTierResetDate;
    /**
     * A missing list key leaves null, not an empty list, so every list here needs a null check
     * before iteration.
     */
    @SerializedName("tier_infos")
    public List<TierInfo> tierInfos;
    @SerializedName("current_tier")
    public Integer currentTier;
    @SerializedName("enable_referral_page")
    public Integer enableReferralPage;
    @SerializedName("campaigns")
    public List<Item> campaigns;
    @SerializedName("announcements")
    public List<Item> announcements;
    /**
     * The atsn items sit one level down, at atsnData.data.
     */
    @SerializedName("atsn_data")
    public AtsnData atsnData;
    @SerializedName("top_rewards")
    public List<Item> topRewards;
    @SerializedName("featured_rewards")
    public List<Item> featuredRewards;
    @SerializedName("events")
    public List<Item> events;
    @SerializedName("step_activity_limit")
    public Integer stepActivityLimit;
    /**
     * An object holding two lists, not a list itself; anniversaries and birthdays stay apart.
     */
    @SerializedName("greetings")
    public Greetings greetings;
    @SerializedName("is_user_prod")
    public Boolean isUserProd;
    @SerializedName("is_user_hod")
    public Boolean isUserHod;
    @SerializedName("badge_counter")
    public Integer badgeCounter;
    @SerializedName("days_for_password_expiry")
    public Integer daysForPasswordExpiry;
    @SerializedName("should_show_password_prompt")
    public Boolean shouldShowPasswordPrompt;
    @SerializedName("show_quick_link_integration")
    public Integer showQuickLinkIntegration;

    /**
     * The only accessor; all other fields are read directly.
     */
    public String getSecondaryPoints() {
        return secondaryPoints;
    }

    /** One entry of a dashboard section: a campaign, an announcement, a reward, an event or a greeting. */
    public static class Item {
        /**
         * pk is primitive, so an entry without it reads as 0.
         */
        @SerializedName("pk")
        public int pk;
        @SerializedName("name")
        public String name;
        @SerializedName("description")
        public String description;
    }

    /**
     * One tier; points is boxed and null when absent.
     */
    public static class TierInfo {
        @SerializedName("name")
        public String name;
        @SerializedName("points")
        public Integer points;
    }

    public static class AtsnData {
        @SerializedName("data")
        public List<Item> data;
    }

    public static class Greetings {
        @SerializedName("event_anniversary")
        public List<Item> eventAnniversary;
        @SerializedName("event_birthday")
        public List<Item> eventBirthday;
    }
}

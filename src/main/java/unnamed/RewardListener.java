/*
 * One callback carrying the points spent and the destination phone number.
 */
package unnamed;

/** The host of CashRewardFragment (MainActivity): redeems the amount of cash to the phone. */
public interface RewardListener {

    void onRewardRedeemed(int points, String phone);
}

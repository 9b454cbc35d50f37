/*
 * quantity and user_points are boxed Integers and can be null when absent, whereas pk and
 * voucher_status fall back to zero.
 */
package unnamed;

/** One redemption in the user's wallet, with the points the user has left after it. */
public class MyActivityItem {

    public int pk;
    public String reward_name;
    public String reward_points;
    public String reward_display_img_url;
    public String reward_validity;
    public String reward_category;
    public String redemption_type;
    public int voucher_status;
    public Integer quantity;
    public String created;
    public Integer user_points;
}

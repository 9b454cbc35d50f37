/*
 * A plain object whose public field names carry no rename annotations. quantity travels as text,
 * while voucher_status is a primitive int, so it is always present and 0 unless set. amount is an
 * Integer, so it can stay null. RedeemUserData is an inner class, so it is created through a
 * RedeemRequest instance (request.new RedeemUserData()).
 */
package unnamed;

/**
 * A redemption, as POSTed to redemptions/api/redemptions/: the reward, how many, the voucher's
 * status, the outlet, and what the redemption type asks of the user.
 */
public class RedeemRequest {

    public String reward;
    public String quantity;
    public int voucher_status;
    public String reward_location;
    public RedeemUserData user_data;

    /** What the user gives for the redemption; fields left null are not sent. */
    public class RedeemUserData {
        public String password;
        public String email;
        public String phone;
        public String mobile;
        public Integer amount;
        public String phoneNumber;
        public String contactNumber;
        public String address;
        public String addressType;
        public String firstName;
        public String lastName;
        public String addressLineOne;
        public String addressLineTwo;
        public String pincode;
        public String province;
        public String country;
        public String pln_number;
    }
}

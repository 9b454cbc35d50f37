package unnamed

/**
 * What a redemption step hands to the reward's detail screen (RewardDetailActivity implements it): each step
 * fragment casts its host to this and calls the method for its redemption type.
 */
interface OnRedemptionReady : EventPasswordFragment.PasswordListener {
    /** A voucher redeemed now or kept for later (a RewardStatus code). */
    fun submitRedemption(status: Int)

    /** The number a mobile top-up goes to. */
    fun onMobileNumberSubmitted(mobile: String)

    /** A cash amount, the phone it is paid to and the points it takes. */
    fun onPhoneRedeemed(amount: Int, phoneNumber: String, points: Int)

    /** The confirmation of the points a cash, delivery or product redemption takes. */
    fun onCashAmountConfirmed(amount: Int)

    /** true: delivered to the organisation; false: to an address the user gives. */
    fun onLocationChoice(location: Boolean)

    /** The mobile number a paytm redemption goes to. */
    fun onNewAddressSubmitted(receiverMobileNumber: String)

    /** The contact number for a delivery, and the reward's points. */
    fun onDeliveryMobileEntered(mobileNo: String, points: Int)
}

/** PhoneRedemptionFragment's name for its host. */
typealias RedemptionListener = OnRedemptionReady

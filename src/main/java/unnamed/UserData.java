/*
 * Gson fills these three public fields from a JSON object under the names given in
 * @SerializedName; a missing key leaves its field null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/** What a redeemed voucher gives the user: the e-voucher's address, its PIN and card number. */
public class UserData {

    @SerializedName("evoucher")
    public String evoucher;
    @SerializedName("pin")
    public String pin;
    @SerializedName("card_number")
    public String cardNumber;
}

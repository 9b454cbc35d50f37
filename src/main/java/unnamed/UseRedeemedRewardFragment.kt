/*
 * Confirmation screen for a redeemed reward: it asks whether the reward was used or received, and
 * on Yes sends the new voucher status to the server. Arguments read in onCreate decide the wording
 * and icons set in onActivityCreated and which status code onConfirmClicked sends. The server
 * reply comes back through onSuccess or onFailure because this fragment passes itself as the
 * ApiCallback. A confirmed status is handed to the parent MyRewardsFragment before the fragment
 * pops itself off the back stack. The dialogs cast mContext to Activity, so the fragment must be
 * attached to an Activity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response
import okhttp3.RequestBody
import okhttp3.MediaType

class UseRedeemedRewardFragment : BaseFragment(), ApiCallback<String> {
    private var mContext: Context? = null
    /**
     * Stays 0 when no arguments are given, which onConfirmClicked treats as nothing to update.
     */
    private var redemptionPk: Int? = 0
    private var redemptionType = ""
    private var itemPosition: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoadingHelper.setEnabled(true)
        val arguments = arguments

        if (arguments != null) {
            // Missing keys fall back to 0 and an empty type, and an empty type takes the
            // non-physical branches everywhere.
            redemptionPk = arguments.getInt("Redemption_PK", 0)
            redemptionType = arguments.getString("Redemption_Type", "")
            itemPosition = arguments.getInt("Item_Position", 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds2.fragment_use_redeemed_reward, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Reads mContext set in onAttach; parseColor throws IllegalArgumentException for an
        // invalid color string.
        val themeColor = Color.parseColor(ThemeHelper.getInstance(mContext).themeColor)

        val shape = GradientDrawable().apply {
            setColor(themeColor)
            cornerRadius = 12f
        }
        view!!.findViewById<AppCompatButton>(ResourceIds.btnYes).background = shape

        // The two physical types are compared case-insensitively; they hide the proceed text but
        // keep its space (INVISIBLE), pick a product or voucher question and show the delivery
        // truck icon.
        if (redemptionType.equals("physical_delivery", true) || redemptionType.equals("physical_product", true)) {
            view!!.findViewById<AppCompatTextView>(ResourceIds.tvProceed).visibility = View.INVISIBLE
            if (redemptionType.equals("physical_product", true)) {
                view!!.findViewById<AppCompatTextView>(ResourceIds.tvConfirmationMessage).text = mContext?.getString(StringResourceIds.have_you_received_product)
            } else {
                view!!.findViewById<AppCompatTextView>(ResourceIds.tvConfirmationMessage).text = mContext?.getString(StringResourceIds.have_you_received_voucher)
            }

            view!!.findViewById<AppCompatImageView>(ResourceIds.ivConfirmationLogo)
                    .setImageResource(DrawableIds.ic_delivery_truck_pvoucher)
            view!!.findViewById<AppCompatImageView>(ResourceIds.ivBankLogo).visibility = View.GONE
        } else {
            // Any other type, including an empty one, shows the proceed text and keeps the
            // confirmation logo's existing image.
            view!!.findViewById<AppCompatTextView>(ResourceIds.tvProceed).visibility = View.VISIBLE
            view!!.findViewById<AppCompatImageView>(ResourceIds.ivConfirmationLogo).visibility = View.VISIBLE
            view!!.findViewById<AppCompatImageView>(ResourceIds.ivBankLogo).visibility = View.GONE
        }

        // Method references adapt each private handler to View.OnClickListener.
        view!!.findViewById<LinearLayout>(ResourceIds.llClose).setOnClickListener(::onCloseClicked)

        view!!.findViewById<AppCompatButton>(ResourceIds.btnYes).setOnClickListener(::onConfirmClicked)

        view!!.findViewById<AppCompatButton>(ResourceIds.btnNo).setOnClickListener(::onDeclineClicked)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        ThemeHelper.getInstance(context).themeColor
    }

    private fun onCloseClicked(view: View) {
        fragmentManager?.popBackStack()
    }

    private fun onConfirmClicked(view: View) {
        redemptionPk?.let { rPk ->
            if (rPk > 0) {
                val updateStatusData: MutableMap<String, Any>
                updateStatusData = HashMap()

                // Physical rewards are confirmed as received and all others as used now; the body
                // is a one-field JSON object such as {"voucher_status": code}.
                if (redemptionType.equals("physical_delivery", true) || redemptionType.equals("physical_product", true)) {
                    updateStatusData["voucher_status"] = RewardStatus.RECEIVED.code
                } else {
                    updateStatusData["voucher_status"] = RewardStatus.USE_NOW.code
                }

                val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(updateStatusData).toString())
                if (DialogHelper.isNetworkAvailable()) {
                    val apiService = ApiService.getInstance(mContext)
                    val apiCall: Call<String> = apiService.updateVoucherStatus(
                            DialogHelper.getInstance().headers,
                            rPk,
                            body
                    )

                    // This fragment is the result callback; the request type tag lets onSuccess
                    // ignore replies to other requests.
                    apiCall.enqueue(
                            ApiCallback2(
                                    mContext,
                                    this,
                                    true,
                                    mContext?.getString(StringResourceIds.updating_data),
                                    ApiRequest.RequestType.UPDATE_VOUCHER_STATUS
                            )
                    )
                } else {
                    // Without network no request is made and an error dialog is shown instead,
                    // with the fragment left open.
                    DialogHelper.getInstance().showDialog(
                            mContext as Activity,
                            true,
                            mContext?.getString(StringResourceIds.error),
                            mContext?.getString(StringResourceIds.no_internet_connection)
                    )
                }
            }
        }
    }

    /**
     * Physical rewards first get a contact-support message; in every case the fragment then leaves
     * the back stack.
     */
    private fun onDeclineClicked(view: View) {
        if (redemptionType.equals("physical_delivery", true) || redemptionType.equals("physical_product", true)) {
            DialogHelper.getInstance().showDialog(
                    mContext as Activity,
                    true,
                    mContext?.getString(StringResourceIds.message),
                    mContext?.getString(StringResourceIds.contact_support_team)
            )
        }

        fragmentManager?.popBackStack()
    }

    override fun onSuccess(result: Response<String?>, type: ApiRequest.RequestType?) {
        if (type == ApiRequest.RequestType.UPDATE_VOUCHER_STATUS) {
            // The body is turned into text and parsed; a reply without an integer voucher_status
            // throws JSONException, which is only printed, so the fragment stays open.
            val responseJson = result.body().toString()

            try {
                val jsonObject = JSONObject(responseJson)
                val statusValue = jsonObject.getInt("voucher_status")

                // Any status other than the two codes this screen sends is ignored, leaving the
                // fragment on screen.
                if (statusValue == RewardStatus.USE_NOW.code || statusValue == RewardStatus.RECEIVED.code) {
                    // Only a received status gets a thank-you dialog, with text chosen by the
                    // reward type; a use-now status goes straight to the parent update.
                    if (statusValue == RewardStatus.RECEIVED.code) {
                        if (redemptionType.equals("physical_delivery", true)) {
                            DialogHelper.getInstance().showDialog(
                                    mContext as Activity,
                                    false,
                                    mContext?.getString(StringResourceIds.thanks_for_acknowledging),
                                    mContext?.getString(StringResourceIds.voucher_acknowledgement_message))
                        } else if (redemptionType.equals("physical_product", true)) {
                            DialogHelper.getInstance().showDialog(
                                    mContext as Activity,
                                    false,
                                    mContext?.getString(StringResourceIds.thanks_for_acknowledging),
                                    mContext?.getString(StringResourceIds.product_acknowledgement_message))
                        }
                    }

                    // Let the parent fragment update the item's voucher status.
                    val myActivityFragment = this.parentFragment as MyRewardsFragment

                    // Both values come from the arguments (0 when absent); the cast above requires
                    // this fragment to be hosted as a child of a MyRewardsFragment.
                    myActivityFragment.onRedemptionStatusChanged(itemPosition!!, redemptionPk!!, statusValue)
                    fragmentManager?.popBackStack()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun onFailure(call: Call<Response<String?>?>?, t: Throwable, type: ApiRequest.RequestType?) {
        // Shows the throwable's localized message in an error dialog and leaves the fragment open.
        DialogHelper.getInstance().showDialog(
                mContext as Activity,
                true,
                mContext?.getString(StringResourceIds.error),
                t.localizedMessage
        )
    }
}

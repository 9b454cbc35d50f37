/*
 * Shows a points redemption confirmation and reports the result to the host activity. onAttach
 * reads the theme color and casts the host to OnRedemptionReady, onCreateView inflates the layout,
 * and onActivityCreated colors the views, wires the close, yes and no buttons and fills in the
 * points and the optional delivery address from the arguments. Every button pops the back stack,
 * and only yes first hands the points to the host. The lifecycle runs onAttach before
 * onActivityCreated, which is why dynamicColor and onRedemptionReady are ready when used.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

class RedemptionConfirmationFragment2 : BaseFragment() {

    /**
     * Stays 0 when the fragment has no arguments, in which case onYesClick reports 0 points.
     */
    private var redemptionPoints: Int? = 0
    private var deliveryAddress: String? = null
    /**
     * Held from onAttach and used for the theme lookup and the points label string.
     */
    private var context: Context? = null
    private lateinit var onRedemptionReady: OnRedemptionReady

    /**
     * Filled with the theme color in onAttach and parsed in onActivityCreated, which comes later.
     */
    private var dynamicColor = ""

    fun onCloseClick(view: View){
        fragmentManager?.popBackStack()
    }

    fun onYesClick(view: View){
        // The host gets the points before fragmentManager?.popBackStack() runs.
        onRedemptionReady.onCashAmountConfirmed(redemptionPoints!!)
        fragmentManager?.popBackStack()
    }

    fun onNoClick(view: View){
        fragmentManager?.popBackStack()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<AppCompatTextView>(ResourceIds.tvRewardPoints).setTextColor(Color.parseColor(dynamicColor))

        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(Color.parseColor(ThemeHelper.getInstance(context).themeColor))
        // GradientDrawable takes the corner radius in pixels, so this is 12 px at any screen
        // density.
        gradientDrawable.cornerRadius = 12f
        requireView().findViewById<AppCompatButton>(ResourceIds.btnYes).background = gradientDrawable

        requireView().findViewById<LinearLayout>(ResourceIds.llClose).setOnClickListener{
            onCloseClick(it)
        }

        requireView().findViewById<AppCompatButton>(ResourceIds.btnYes).setOnClickListener{
            onYesClick(it)
        }

        requireView().findViewById<AppCompatButton>(ResourceIds.btnNo).setOnClickListener{
            onNoClick(it)
        }

        val bundle = arguments
        if (bundle != null) {
            // getInt returns 0 when the key is missing, so the points are never null after this
            // line.
            redemptionPoints = bundle.getInt("Redemption_Points")
            deliveryAddress = bundle.getString("delivery_address")

            requireView().findViewById<AppCompatTextView>(ResourceIds.tvRewardPoints).let {
                // With 250 points this gives "250", a space, then the localized points string.
                it.text = String.format(
                    "%d %s", redemptionPoints, context?.getString(
                        StringResourceIds.points))
            }

            // A null address hides the address row; any non-null string, even an empty one, shows
            // it.
            deliveryAddress?.let {
                requireView().findViewById<LinearLayout>(ResourceIds.llDeliveryAddress).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(ResourceIds.tvDeliveryAddress).let {address ->
                    address.text = deliveryAddress
                }
            } ?: kotlin.run {
                requireView().findViewById<LinearLayout>(ResourceIds.llDeliveryAddress).visibility = View.GONE
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context

        dynamicColor = ThemeHelper.getInstance(context).themeColor

        // Throws ClassCastException unless the host activity implements OnRedemptionReady.
        onRedemptionReady = context as OnRedemptionReady
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds2.layout_redemption_confirmation,
            container,
            false)
    }
}

/*
 * Shows the redemption's total in points and the delivery fee, and styles the proceed button in
 * the theme colour. It closes itself either way: proceed pops it and then reports the radio
 * choice, while the close row only pops it.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import crimson.fullerton.rewardz.R

/**
 * Where a physical delivery goes: to the organisation, or (for the delivery fee) to an address the user gives.
 * Arguments: delivery_fees, points, quantity. The choice goes to the host's OnRedemptionReady.onLocationChoice.
 */
class PhysicalDeliveryFragment : BaseFragment() {

    private lateinit var redemptionListener: OnRedemptionReady

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement OnRedemptionReady, or attaching throws
        // ClassCastException.
        redemptionListener = context as OnRedemptionReady
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_physical_delivery, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        // Quantity defaults to 1 and a missing points argument reads 0. For example, 250 points
        // with quantity 3 shows 750.
        val points = arguments.getInt("points") * arguments.getInt("quantity", 1)
        view.findViewById<TextView>(R.id.tvRewardPoints).text =
            String.format("%d %s", points, getString(R.string.points))
        view.findViewById<TextView>(R.id.tvDeliveryFeeInfo).text =
            getString(R.string.product_delivery_fees_info, arguments.getInt("delivery_fees"))
        val background = GradientDrawable()
        background.cornerRadius = 12f
        // Color.parseColor throws IllegalArgumentException if the theme colour is not a parsable
        // colour string.
        background.setColor(Color.parseColor(ThemeHelper.getInstance(context).themeColor))
        val proceed = view.findViewById<Button>(R.id.btnProceed)
        proceed.background = background
        proceed.setOnClickListener {
            // The choice is read before the pop, and true means the organisation was chosen.
            val organisation = view.findViewById<RadioButton>(R.id.rbOrganization).isChecked
            parentFragmentManager.popBackStack()
            redemptionListener.onLocationChoice(organisation)
        }
        // Closing here reports nothing to the listener.
        view.findViewById<LinearLayout>(R.id.llClose).setOnClickListener { parentFragmentManager.popBackStack() }
    }
}

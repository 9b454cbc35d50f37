/*
 * Shows a user's redeemed rewards as RecyclerView rows, one per MyActivityItem in rewardList. Each
 * bind fills the name, points, image, expiry date and creation date, then picks a status layout
 * from voucher_status and redemption_type. Taps on the row or its action button go to
 * OnMyActivityListClickListener, and binding the last row signals BottomReachedListener. Both
 * listeners are lateinit, so setClickListener and setBottomReachedListener must run before the
 * first bind and before any tap, or Kotlin throws UninitializedPropertyAccessException.
 */
package unnamed

import android.content.Context
import crimson.fullerton.rewardz.R
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class MyActivityAdapter(private val mContext: Context) :
    RecyclerView.Adapter<ViewHolder>() {
    /**
     * Only the adapter can replace the list, but callers can still change its contents because it
     * is mutable. clearItems empties it and refreshes the view.
     */
    var rewardList: MutableList<MyActivityItem> = ArrayList()
        private set
    lateinit var mOnMyActivityListClickListener: OnMyActivityListClickListener
    lateinit var mOnBottomReachedListener: BottomReachedListener
    /**
     * Read once, when the adapter is built, from ThemeHelper. Each new view holder passes it to
     * Color.parseColor, so it must be a colour string that method accepts, such as "#RRGGBB".
     */
    val dynamicColor: String = ThemeHelper.getInstance(mContext).themeColor

    /**
     * Looks up every child view once per holder, so later binds only set their text and
     * visibility.
     */
    inner class MyActivityViewHolder(view: View) : ViewHolder(view) {
        val rewardName: TextView = view.findViewById(R.id.tvRewardName)
        val date: TextView = view.findViewById(R.id.tvDate)
        val rewardImage: ImageView = view.findViewById(R.id.ivRewardImage)
        val points: TextView = view.findViewById(R.id.tvPoints)
        val validity: TextView = view.findViewById(R.id.tvValidity)
        val useNowButton: Button = view.findViewById(R.id.btnUseNow)
        val statusText: TextView = view.findViewById(R.id.tvRewardStatus)
        val validityGroup: Group = view.findViewById(R.id.groupValidTill)
        val itemLayout: ConstraintLayout = view.findViewById(R.id.constraintLayout)
        val quantityText: TextView = view.findViewById(R.id.tvQuantity)
        val shippedText: TextView = view.findViewById(R.id.tvShipped)

        init {
            // Requires the button's background to be a GradientDrawable, or the cast throws. Its
            // fill is set to the theme colour in place.
            val shapeDrawable = useNowButton.background as GradientDrawable
            shapeDrawable.setColor(Color.parseColor(dynamicColor))
            useNowButton.background = shapeDrawable
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_my_activity, parent, false)
        return MyActivityViewHolder(view)
    }

    /**
     * One parser for the server timestamps, reused on every bind. parse(String) reads from the
     * start of the text and ignores anything after the seconds field, such as fractions or a zone
     * suffix.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewHolder = holder as MyActivityViewHolder
        // Binding the last position, for example position 9 of a 10-item list, tells the listener
        // the end is reached so it can load the next page. This runs again each time that row is
        // rebound.
        if (position == rewardList.size - 1) {
            mOnBottomReachedListener.onBottomReached(position)
        }
        val myActivityItem = rewardList[position]
        viewHolder.rewardName.text = myActivityItem.reward_name
        val pointText: String
        // A null points value counts as 0, so the row shows points only when the value is nonzero.
        // For 150 the text is "150 " followed by the localised points label.
        if ((myActivityItem.reward_points?.toInt() ?: 0) != 0) {
            pointText = String.format("%s %s", myActivityItem.reward_points, mContext.getString(R.string.points))
            viewHolder.points.text = pointText
            viewHolder.points.visibility = View.VISIBLE
        } else {
            viewHolder.points.visibility = View.GONE
        }
        // The image path from the item is appended straight to DialogHelper's baseUrl, then loaded
        // with 8-pixel rounded corners.
        Glide.with(mContext).load(
            DialogHelper.getInstance().baseUrl + myActivityItem.reward_display_img_url
        ).apply(RequestOptions().transform(RoundedCorners(8))).into(viewHolder.rewardImage)
        // The validity text becomes day, short English month and four-digit year. If parsing
        // fails, the group is still shown with empty text.
        if (myActivityItem.reward_validity != null) {
            var formattedDate = ""
            try {
                val date = dateFormat.parse(myActivityItem.reward_validity)
                val formatter = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                formattedDate = formatter.format(date) //In String format
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            viewHolder.validity.text = formattedDate
            viewHolder.validityGroup.visibility = View.VISIBLE
        } else {
            viewHolder.validityGroup.visibility = View.GONE
        }
        // Holders are recycled, so each branch sets the visibility of the views it uses. A status
        // that matches none of these codes leaves the button, status text and shipped label as a
        // previous bind left them.
        if (myActivityItem.voucher_status == RewardStatus.USE_LATER.getCode()) {
            viewHolder.useNowButton.visibility = View.VISIBLE
            viewHolder.statusText.visibility = View.GONE
            // The "use now" label is the default for this status. It is replaced for
            // physical_delivery, and for physical_product the button is hidden and "order placed"
            // is shown instead.
            viewHolder.useNowButton.text = mContext.getString(R.string.use_now)
            if (myActivityItem.redemption_type.equals(
                    "physical_delivery",
                    true
                )
            ) {
                viewHolder.useNowButton.text = mContext.getString(R.string.acknowledge)
            } else if (myActivityItem.redemption_type.equals(
                    "physical_product",
                    true
                )
            ) {
                viewHolder.statusText.visibility = View.VISIBLE
                viewHolder.statusText.text = mContext.getString(R.string.order_placed).uppercase(
                    Locale.ENGLISH
                )
                viewHolder.useNowButton.visibility = View.GONE
                viewHolder.validityGroup.visibility = View.GONE
            }
            viewHolder.shippedText.visibility = View.GONE
        } else if (myActivityItem.voucher_status == RewardStatus.USE_NOW.getCode()) {
            viewHolder.useNowButton.visibility = View.GONE
            viewHolder.statusText.visibility = View.VISIBLE
            // Redemption types are compared without regard to case. Cash shows "processed",
            // physical_product shows "order placed", and any other type shows the used label.
            if (myActivityItem.redemption_type.equals(
                    "cash",
                    true
                )
            ) {
                viewHolder.statusText.text = mContext.getString(R.string.processed).uppercase(
                    Locale.ENGLISH
                )
            } else if (myActivityItem.redemption_type.equals(
                    "physical_product",
                    true
                )
            ) {
                viewHolder.statusText.text = mContext.getString(R.string.order_placed).uppercase(
                    Locale.ENGLISH
                )
            } else {
                viewHolder.statusText.text = mContext.getString(R.string.used_caps)
            }
            viewHolder.validityGroup.visibility = View.GONE
            viewHolder.shippedText.visibility = View.GONE
        } else if (myActivityItem.voucher_status == RewardStatus.RECEIVED.getCode()) {
            viewHolder.useNowButton.visibility = View.GONE
            viewHolder.statusText.visibility = View.VISIBLE
            viewHolder.statusText.text = mContext.getString(R.string.received)
            viewHolder.validityGroup.visibility = View.GONE
            viewHolder.shippedText.visibility = View.GONE
        } else if (myActivityItem.voucher_status == RewardStatus.EXPIRED.getCode()) {
            viewHolder.statusText.visibility = View.VISIBLE
            viewHolder.statusText.text = mContext.getString(R.string.expired_caps)
            viewHolder.useNowButton.visibility = View.GONE
            viewHolder.validityGroup.visibility = View.GONE
            viewHolder.shippedText.visibility = View.GONE
        } else if (myActivityItem.voucher_status == RewardStatus.IN_PROCESS.getCode()) {
            viewHolder.useNowButton.visibility = View.GONE
            viewHolder.statusText.visibility = View.VISIBLE
            viewHolder.statusText.text = mContext.getString(R.string.in_process).uppercase(
                Locale.getDefault()
            )
            viewHolder.validityGroup.visibility = View.GONE
            viewHolder.shippedText.visibility = View.GONE
        } else if (myActivityItem.voucher_status == RewardStatus.SHIPPED.getCode()) {
            // Shipped items show the separate shipped label and an acknowledge button, and leave
            // statusText's text untouched.
            viewHolder.statusText.visibility = View.GONE
            viewHolder.shippedText.visibility = View.VISIBLE
            viewHolder.useNowButton.text = mContext.getString(R.string.acknowledge)
            viewHolder.useNowButton.visibility = View.VISIBLE
            viewHolder.validityGroup.visibility = View.GONE
        } else if (myActivityItem.voucher_status == RewardStatus.OUT_OF_STOCK.getCode()) {
            viewHolder.statusText.visibility = View.VISIBLE
            viewHolder.statusText.text = mContext.getString(R.string.out_of_stock).uppercase(
                Locale.getDefault()
            )
            viewHolder.useNowButton.visibility = View.GONE
            viewHolder.shippedText.visibility = View.GONE
        } else if (myActivityItem.voucher_status == RewardStatus.READY_FOR_PICK_UP.getCode()) {
            viewHolder.statusText.visibility = View.VISIBLE
            viewHolder.statusText.text = mContext.getString(R.string.ready_for_pick_up).uppercase(
                Locale.getDefault()
            )
            viewHolder.useNowButton.visibility = View.GONE
            viewHolder.validityGroup.visibility = View.GONE
            viewHolder.shippedText.visibility = View.GONE
        } else if (myActivityItem.voucher_status == RewardStatus.NA.getCode()) {
            viewHolder.useNowButton.visibility = View.GONE
            viewHolder.statusText.visibility = View.GONE
            viewHolder.validityGroup.visibility = View.GONE
            viewHolder.shippedText.visibility = View.GONE
        }
        // Only physical-voucher rewards can show a quantity. A null quantity leaves the label's
        // visibility as a previous bind left it.
        if (myActivityItem.reward_category.equals(
                "physical-voucher",
                true
            )
        ) {
            val quantity = myActivityItem.quantity
            if (quantity != null) {
                val intValue = quantity.toInt()
                viewHolder.quantityText.visibility = View.VISIBLE
                viewHolder.quantityText.text = String.format(
                    "%s %d",
                    mContext.getString(R.string.quantity), quantity
                )
            }
        } else {
            viewHolder.quantityText.visibility = View.GONE
        }
        // The creation date is shown as day and short month only. A parse failure leaves it blank.
        var formattedDate = ""
        try {
            val date = dateFormat.parse(myActivityItem.created)
            val formatter = SimpleDateFormat("dd MMM", Locale.ENGLISH)
            formattedDate = formatter.format(date) //In String format
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        viewHolder.date.text = formattedDate
        // A tap anywhere on the row sends the item's pk, voucher status and category to onUseNow.
        viewHolder.itemLayout.setOnClickListener { view: View? ->
            onUseNowClick(
                myActivityItem,
                view!!
            )
        }
        // The position captured here is the one at bind time, and it is passed to onRedeem along
        // with pk and redemption type.
        viewHolder.useNowButton.setOnClickListener { view: View? ->
            onRedeemClick(
                myActivityItem,
                position,
                view!!
            )
        }
    }

    override fun getItemCount(): Int {
        return rewardList.size
    }

    private fun onUseNowClick(model: MyActivityItem, view: View) {
        mOnMyActivityListClickListener.onUseNow(model.pk, model.voucher_status, model.reward_category)
    }

    private fun onRedeemClick(
        item: MyActivityItem,
        position: Int,
        view: View
    ) {
        mOnMyActivityListClickListener.onRedeem(item.pk, item.redemption_type, position)
    }

    fun setBottomReachedListener(listener: BottomReachedListener) {
        mOnBottomReachedListener = listener
    }

    fun setClickListener(listener: OnMyActivityListClickListener) {
        mOnMyActivityListClickListener = listener
    }

    fun clearItems() {
        rewardList.clear()
        // A full data-set change makes the RecyclerView rebind every visible row.
        notifyDataSetChanged()
    }

    /**
     * Implemented by the screen that hosts the list. Row taps go to onUseNow and action-button
     * taps go to onRedeem.
     */
    interface OnMyActivityListClickListener {
        fun onUseNow(pk: Int, voucherStatus: Int, rewardCategory: String)
        fun onRedeem(id: Int, redemptionType: String, position: Int)
    }
}

/*
 * Shows one reward fetched by id and lets the user redeem it. onCreate reads the navigation
 * extras, wires the buttons and queues the detail request. onSuccess then fills the views and the
 * fields that every later step reads: points, redemption type, outlets, limits and flags. Redeem
 * branches on the redemption type. It opens a fragment tagged "intermediate_fragment", the QR
 * scanner, or an address screen, or it submits at once. The OnRedemptionReady callbacks and
 * onActivityResult build a RedeemRequest and pass it to redeemReward. The redeem response comes
 * back through onSuccess, which calls redeemedNavigate to open the redeemed screen and close this
 * one.
 */
package com.velnelin.rewardsm.module.activities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.borjabravo.readmoretextview.ReadMoreTextView
import com.velnelin.rewardsm.R
import com.velnelin.rewardsm.module.utils.BaseActivity
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import unnamed.AddressModel
import unnamed.ApiCallback
import unnamed.ApiEndpoints
import unnamed.ApiCallback2
import unnamed.ApiService
import unnamed.BarcodeScanLauncher
import androidx.core.os.ConfigurationCompat
import unnamed.CoroutineUtils
import unnamed.DialogHelper
import kotlinx.coroutines.Dispatchers
import unnamed.EcashRedemptionFragment
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import unnamed.MobileTopupRedemptionFragment
import unnamed.OnRedemptionReady
import unnamed.PaytmRedemptionFragment
import unnamed.PhoneRedemptionFragment
import unnamed.PhysicalDeliveryFragment
import unnamed.PinCodeFragment
import unnamed.RedeemRequest
import unnamed.RedemptionConfirmationFragment
import unnamed.RedemptionConfirmationFragment2
import unnamed.insertRecentSearchedReward
import unnamed.RewardLocation
import unnamed.RewardLocationAdapter
import unnamed.RewardStatus
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import unnamed.ThemeHelper
import unnamed.ApiRequest

/**
 * Acts as its own API callback, redemption-step listener and coroutine scope. The detail and
 * redeem requests are told apart by ApiRequest.RequestType rather than by separate callback
 * objects.
 */
@Suppress("DEPRECATION")
class RewardDetailActivity : BaseActivity(), ApiCallback<Any>, OnRedemptionReady, CoroutineScope {
  /**
   * Stays -1 until the detail response sets it from "pk". Every RedeemRequest sends it as the
   * reward id, so a redemption can only be meaningful after onSuccess has run.
   */
  var rewardPk = -1
  /**
   * Built in onSuccess as the helper's base URL followed by the relative "display_img_url". It is
   * loaded with Glide here and forwarded to the redeemed screen.
   */
  var rewardImageUrl = ""
  private var rewardSubtitle = ""
  var rewardName = ""
  /**
   * Null until the detail response arrives. applyQuantity does nothing while it is null, and the
   * redeem paths use rewardPoints!!, so they rely on the response having been processed first.
   */
  private var rewardPoints: Int? = null
  private var rewardProviderDescription = ""
  /**
   * Holds either the server date reformatted to "dd MMMM yyyy" or an empty string when the server
   * sent null. It is forwarded as-is to the redeemed screen.
   */
  private var rewardValidityTill = ""
  /**
   * Delivery cost in points. It is added to the total only when showRedeemFragment is called with
   * isOrganization true, and it is also handed to the delivery fragment and to the new-address
   * screen.
   */
  private var deliveryFees = 0
  /**
   * The server's "redemption_type" string. It drives the branches in onRedeemClick, in the
   * REDEEM_REWARD part of onSuccess, in submitRedemption and in onCashAmountConfirmed, so all four
   * must agree on the same literal values.
   */
  private var redemptionType = ""
  private var rewardTnC = ""
  /**
   * Contact fields start from the reward and are overwritten by whichever outlet is selected. They
   * back the website, phone, email and map buttons and are passed to the redeemed screen.
   */
  private var websiteUrl = ""
  private var phone = ""
  private var email = ""
  /**
   * -9999.0 is the "no coordinates" marker that the map button checks. Both values are replaced by
   * the first outlet's coordinates in onSuccess and by each applied outlet.
   */
  private var latitude = -9999.0
  private var longitude = -9999.0
  /**
   * Number of units to redeem. The minus button and applyQuantity keep it at 1 or more. It is
   * multiplied by the per-unit points for every displayed and sent total.
   */
  private var quantity = 1
  /**
   * -1 means the server gave no stock limit. Any other value caps the plus button and typed
   * quantities; for example, with 3 remaining, a typed "4" shows the "only x remaining" message.
   */
  private var remainingQuantity = -1
  /**
   * Set from "brochure" in onSuccess. The brochure click handler reads it, so the detail response
   * has to have been processed before that link can be used.
   */
  private lateinit var brochureUrlLink: String
  private var userEmail = ""
  /**
   * Compared against fixed build identifiers in the physical_delivery branch of onRedeemClick to
   * choose between the phone, delivery and direct-confirmation flows.
   */
  private var buildConfig = ""
  /**
   * Filled from the "category_slug" extra. It is passed back to SeeAllRewardsActivity and the
   * redeemed screen, together with the search, filter and sort fields below, so the list can be
   * rebuilt as the user left it.
   */
  private var categoryPk = ""
  private var categoryName = ""
  private var searchQuery = ""
  private var outletName = ""
  /**
   * Updated by redeemReward to the status code actually sent. redeemedNavigate then forwards the
   * status of the last redemption rather than the initial USE_NOW default.
   */
  private var voucherStatus = RewardStatus.USE_NOW.code
  private var selectedSubcategoryFilters = ArrayList<String>()
  private var sortBy = ""
  private var specialDealsPk = 0
  private var deliverySupported = false
  /**
   * Theme colour string from ThemeHelper, read with Color.parseColor for the redeem button,
   * quantity box and plus/minus shapes. It is assigned first in onCreate because those reads
   * happen afterwards.
   */
  private lateinit var backgroundColor: String
  /**
   * cashAmount and cashPhoneNumber are filled by onPhoneRedeemed. The "cash" branch of
   * onCashAmountConfirmed sends a request only when the amount is not -1 and the phone is
   * non-empty.
   */
  private var cashAmount = -1
  private var cashPhoneNumber = ""
  /**
   * Assigned in onSuccess: "please select outlet" when outlets exist, otherwise "no location
   * found". The map button shows it when the coordinates are still the -9999.0 marker.
   */
  private lateinit var locationErrorMessage: String
  /**
   * For flash_password rewards, true opens the QR scanner (request code 200) and false opens
   * PinCodeFragment for manual entry.
   */
  private var qrEnabled = false
  /**
   * Index into rewardLocationList for the outlet in use. It starts at 0, which matches onSuccess
   * showing the first outlet, and changes only when the popup's Apply is pressed.
   */
  private var lastOutletSelectedPosition = 0
  /**
   * Both branches of the location handling in onSuccess set this to true, so in practice it gates
   * Redeem until the detail response has been handled.
   */
  private var hasOutlets: Boolean = false
  /**
   * Filled in onSuccess, one entry per element of the "locations" array. It is read by the outlet
   * popup and by each request builder for reward_location.
   */
  private val rewardLocationList = ArrayList<RewardLocation>()
  /**
   * Chooses the formatted "x points required" string resource instead of number-plus-suffix text
   * when the device locale's language is "th".
   */
  private var isThaiLanguage: Boolean = false
  /**
   * When true, leaving this screen only finishes it instead of reopening the rewards list.
   */
  private var isComingFromPush = false
  private var isFromSearchScreen = false
  /**
   * Created in onCreate and cancelled in onStop. Because coroutineContext is built from it,
   * coroutines launched in this scope stop with it.
   */
  private lateinit var job: Job

  /**
   * pin and cardNumber are taken from the redeem response when present and passed to the redeemed
   * screen.
   */
  private var pin: String = ""
  private var serverUrl = ""
  private var cardNumber: String = ""
  /**
   * Set by the physical_delivery paths and onLocationChoice. In onCashAmountConfirmed it selects
   * the "organization" or "user" address type.
   */
  private var isOrganization = false
  /**
   * Receiver number stored by onDeliveryMobileEntered. The package-specific physical_delivery
   * branch of onCashAmountConfirmed sends it as mobile, contact and phone number.
   */
  private var mobileNumber = ""

  /**
   * These address fields are copied from the AddressModel returned for request code 400.
   * onCashAmountConfirmed sends them for physical_product rewards with addressType "custom".
   */
  private var firstName: String? = ""
  private var lastName: String? = ""
  private var addressEmail: String? = ""
  private var addressLineOne: String? = ""
  private var addressLineTwo: String? = ""
  private var contactNumber: String? = ""
  private var pincode: String? = ""
  private var province: String? = ""
  private var country: String? = ""

  /**
   * newIntent writes each extra under the key that onCreate reads back. onCreate also looks for
   * "serverUrl", "near_by_rewards", "latitude" and "longitude", which callers have to add
   * themselves.
   */
  companion object Launcher {
    fun newIntent(
        context: Context,
        receivedPk: Int,
        isComingFromPush: Boolean,
        searchQuery: String = "",
        categoryName: String = "",
        categorySlug: String = "",
        specialDealsPk: Int,
        selectedSubcategoryFilters: ArrayList<String>,
        sortBy: String,
        isFromSearchScreen: Boolean = false
    ): Intent {
      val intent = Intent(context, RewardDetailActivity::class.java)
      // An id of 0 here makes onCreate skip the detail request, so callers must pass a real reward
      // pk.
      intent.putExtra("received_PK", receivedPk)
      intent.putExtra("is_coming_from_push", isComingFromPush)
      intent.putExtra("category_slug", categorySlug)
      intent.putExtra("category_name", categoryName)
      intent.putExtra("search_reward", searchQuery)
      intent.putExtra("special_deals_pk", specialDealsPk)
      intent.putExtra(
          "selected_sub_categories_list",
          selectedSubcategoryFilters
      )
      intent.putExtra("sort_by", sortBy)
      intent.putExtra("is_from_search_screen", isFromSearchScreen)
      return intent
    }
  }

  /**
   * The job combined with the Main dispatcher, so coroutines launched through this scope run on
   * the UI thread and end when onStop cancels the job.
   */
  override val coroutineContext: CoroutineContext
    get() = job.plus(Dispatchers.Main)

  /**
   * Order matters here. The theme colour, job and server URL are set first, then every view
   * listener, then the navigation extras, and finally the detail request is queued. The locale
   * check runs after the request is queued.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_reward_detail)
    val sharedDB = ThemeHelper.getInstance(this)
    // Must exist before coroutineContext is read, which happens when onSuccess launches the
    // recent-search insert.
    job = Job()
    backgroundColor = sharedDB.themeColor
    userEmail = sharedDB.email
    buildConfig = sharedDB.buildConfig

    if (intent.extras != null) {
      // If extras exist but have no "serverUrl", the URL stored in ThemeHelper is used. With no
      // extras at all the field stays empty.
      serverUrl = intent.getStringExtra("serverUrl") ?: sharedDB.serverUrl
    }

    DialogHelper.getInstance().init(this)
    // A server URL different from the persisted one clears the shared Retrofit client and resets
    // DialogHelper, so later calls are rebuilt for the new server. The new value is then saved for
    // the next comparison.
    if (serverUrl != sharedDB.preferences.getString("serverUrl", "")) {
      ApiService.client = null
      DialogHelper.getInstance().reset()
    }
    sharedDB.editor.putString("serverUrl", serverUrl)
    sharedDB.editor.apply()
    // The redeem button shape is built in code so it takes the theme colour, with 12 px rounded
    // corners.
    val redeemBackground = GradientDrawable()
    redeemBackground.setColor(Color.parseColor(backgroundColor))
    redeemBackground.cornerRadius = 12.0f
    findViewById<AppCompatButton>(R.id.btnRedeem).background = redeemBackground
    findViewById<LinearLayout>(R.id.llWebsite).setOnClickListener {
      // Only values starting with "http" are opened, which also admits "https"; anything else,
      // including an empty string, shows the "website not available" dialog.
      if (websiteUrl.startsWith("http")) {
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(websiteUrl)
        startActivity(i)
      } else {
        showErrorDialog(getString(R.string.website_address_not_available))
      }
    }
    findViewById<LinearLayout>(R.id.llPhone).setOnClickListener {
      if (phone != "") {
        // ACTION_DIAL only pre-fills the dialer with the number, so no call permission is needed.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)))
      } else {
        showErrorDialog(getString(R.string.phone_number_not_available))
      }
    }
    findViewById<LinearLayout>(R.id.llEmail).setOnClickListener {
      if (email != "") {
        // The second EXTRA_TEXT put replaces the first, so the body sent is the intent_message
        // string. The "mailto:" data limits the chooser to email apps.
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
          data = Uri.parse("mailto:")
          putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
          putExtra(Intent.EXTRA_SUBJECT, "subject of email")
          putExtra(Intent.EXTRA_TEXT, "body of email")
          putExtra(Intent.EXTRA_TEXT, getString(R.string.intent_message))
        }
        // If no app can handle the chooser intent, ActivityNotFoundException is caught and a "no
        // email client" dialog is shown instead of crashing.
        try {
          startActivity(Intent.createChooser(emailIntent, getString(R.string.send_mail)))
        } catch (ex: ActivityNotFoundException) {
          DialogHelper.getInstance().showDialog(
              this, true, getString(R.string.error),
              getString(R.string.no_email_client_installed)
          )
        }
      } else {
        // An empty email falls through to the outlet-selection message.
        showErrorDialog(getString(R.string.please_select_outlet))
      }
    }
    findViewById<LinearLayout>(R.id.llLocation).setOnClickListener {
      // Both coordinates must differ from the -9999.0 marker. Locale.ENGLISH keeps a dot decimal
      // separator, and %f prints six decimals; for example, 13.75 and 100.5 become
      // "loc:13.750000,100.500000".
      if (latitude != -9999.0 && longitude != -9999.0) {
        val uri = String.format(
            Locale.ENGLISH,
            "http://maps.google.com/maps?q=loc:%f,%f",
            latitude, longitude
        )
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        startActivity(intent)
      } else {
        showErrorDialog(locationErrorMessage)
      }
    }
    // Opens a popup list of outlets positioned from the button's screen position: 180 px to the
    // left and 400 px above. A button at (500, 1200) places the popup at (320, 800).
    findViewById<AppCompatButton>(R.id.btnSelectOutlet).setOnClickListener { v ->
      val location = IntArray(2)
      v.getLocationOnScreen(location)
      val point = Point()
      point.x = location[0] - 180
      point.y = location[1] - 400
      val layoutInflater = LayoutInflater.from(this)
      val popupView = layoutInflater.inflate(R.layout.popup_reward_location, null)
      val popupWindow = PopupWindow(this)
      popupWindow.contentView = popupView
      popupWindow.isFocusable = true
      popupWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE))
      popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
      popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
      val btnClear: Button = popupView.findViewById(R.id.btnClear)
      val btnApply: Button = popupView.findViewById(R.id.btnApply)
      // Local to this popup opening and seeded with the current selection. Choices made in the
      // list go only here until Apply copies them into lastOutletSelectedPosition.
      var pendingOutletPosition = lastOutletSelectedPosition
      // Assumes the Apply button's layout background is a GradientDrawable; it is tinted with the
      // theme colour.
      val shapeApply = btnApply.background as GradientDrawable
      shapeApply.setColor(Color.parseColor(ThemeHelper.getInstance(this).themeColor))
      btnClear.setOnClickListener {
        popupWindow.dismiss()
      }
      btnApply.setOnClickListener {
        // Apply copies the chosen outlet's name, address, email, phone and coordinates into the
        // fields used by the contact buttons, the request builders and the redeemed screen.
        if (pendingOutletPosition > -1 && rewardLocationList.size > 0) {
          lastOutletSelectedPosition = pendingOutletPosition
          val rewardLocation = rewardLocationList[lastOutletSelectedPosition]
          outletName = rewardLocation.name + ", " + rewardLocation.address
          findViewById<AppCompatTextView>(R.id.tvSelectedOutlet).text = outletName
          email = rewardLocation.emailAddress
          phone = rewardLocation.contactNumber
          latitude = rewardLocation.latitude
          longitude = rewardLocation.longitude

          updateOutletButton()
          popupWindow.dismiss()
        } else {
          showErrorDialog(getString(R.string.please_select_outlet))
        }
      }
      // RewardLocationAdapter is given the current index so it can show the outlet already in use
      // when the popup opens.
      val rvLocation: RecyclerView = popupView.findViewById(R.id.rvRewardLocation)
      rvLocation.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
      val adapter =
        RewardLocationAdapter(this, rewardLocationList, lastOutletSelectedPosition)
      rvLocation.adapter = adapter
      // The selection is held in the popup and takes effect only when Apply is pressed. Clear just
      // dismisses the popup.
      adapter.onOutletSelection = { position: Int ->
        pendingOutletPosition = position
      }
      popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, point.x, point.y)
    }
    // Every edit re-runs applyQuantity. Because applyQuantity may call setText, this watcher fires
    // again with the corrected text; for example, typing "0" sets "1", which then sets quantity to
    // 1.
    findViewById<AppCompatEditText>(R.id.edRewardQuantity).addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        applyQuantity(text.toString())
      }
    })
    // On the keyboard Done action the keyboard is hidden and the current text is applied once
    // more. Returning true marks the action as handled; other actions return false.
    findViewById<AppCompatEditText>(R.id.edRewardQuantity).setOnEditorActionListener { v: TextView, actionId: Int, _: KeyEvent? ->
      var handled = false
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        hideKeyboard(findViewById<AppCompatEditText>(R.id.edRewardQuantity))
        applyQuantity(v.text.toString())
        handled = true
      }
      handled
    }
    // Increments first, then undoes it if stock would be exceeded. With remainingQuantity 3 and
    // quantity 3, the value becomes 4, fails the check, returns to 3 and shows the limit message.
    // The setText call re-enters applyQuantity through the watcher.
    findViewById<View>(R.id.viewPlus).setOnClickListener {
      quantity++
      if (remainingQuantity == -1) {
        findViewById<AppCompatEditText>(R.id.edRewardQuantity).setText(quantity.toString())
      } else if (remainingQuantity >= quantity) {
        findViewById<AppCompatEditText>(R.id.edRewardQuantity).setText(quantity.toString())
      } else {
        quantity--
        showErrorDialog(getString(R.string.only_x_rewards_remaining, remainingQuantity))
      }
    }
    findViewById<View>(R.id.viewMinus).setOnClickListener {
      // Never lets the count drop below 1; at 1 the tap does nothing.
      if (quantity > 1) {
        quantity--
        findViewById<AppCompatEditText>(R.id.edRewardQuantity).setText(quantity.toString())
      }
    }
    findViewById<AppCompatTextView>(R.id.tvBrochureLink).setOnClickListener {
      // Compares the last three characters case-insensitively, so a link ending in ".PDF" or
      // ".pdf" is wrapped in the Drive embedded viewer URL and any other link opens directly.
      var brochureUrl = brochureUrlLink
      // PDF brochures are opened through the Google Drive viewer
      if (brochureUrlLink.substring(
              brochureUrlLink.length - 3,
              brochureUrlLink.length
          ).equals("pdf", ignoreCase = true)
      ) {
        brochureUrl = "https://drive.google.com/viewerng/viewer?embedded=true&url=" +
            brochureUrlLink
      }
      val i = Intent(Intent.ACTION_VIEW)
      i.data = Uri.parse(brochureUrl)
      startActivity(i)
    }
    findViewById<LinearLayout>(R.id.back).setOnClickListener { onBackButtonClick(it) }
    findViewById<AppCompatButton>(R.id.btnRedeem).setOnClickListener { onRedeemClick(it) }
    // 0 is the default when "received_PK" is absent, and that value skips the detail request
    // entirely.
    val rewardReceived = intent.getIntExtra("received_PK", 0)
    isComingFromPush = intent.getBooleanExtra("is_coming_from_push", false)
    // toString on a missing string extra yields the text "null" rather than an empty string, and
    // that text is what is later passed back to the list screen.
    categoryName = intent?.getStringExtra("category_name").toString()
    categoryPk = intent?.getStringExtra("category_slug").toString()
    searchQuery = intent?.getStringExtra("search_reward").toString()
    specialDealsPk = intent.getIntExtra("special_deals_pk", 0)
    // The cast requires the extra to be present. newIntent always writes it, so intents built
    // elsewhere must include the list too.
    selectedSubcategoryFilters =
      intent?.getStringArrayListExtra("selected_sub_categories_list") as ArrayList<String>
    sortBy = intent?.getStringExtra("sort_by").toString()
    isFromSearchScreen = intent.getBooleanExtra("is_from_search_screen", false)
    if (rewardReceived != 0) {
      if (DialogHelper.isNetworkAvailable()) {
        // Built from the helper's base URL; a reward pk of 42 gives base +
        // "rewards/api/rewards/42/". For nearby rewards the query "?lat=…&lng=…" is appended from
        // the extras, using -9999.0 when a coordinate extra is missing.
        var rewardDetailsUrl =
          DialogHelper.getInstance().baseUrl + "rewards/api/rewards/" + rewardReceived + "/"
        val isNearByReward = intent.getBooleanExtra("near_by_rewards", false)
        if (isNearByReward) {
          val latitude = intent.getDoubleExtra("latitude", -9999.0)
          val longitude = intent.getDoubleExtra("longitude", -9999.0)
          rewardDetailsUrl = DialogHelper.getInstance().baseUrl + "rewards/api/rewards/" +
              rewardReceived +
              "/?lat=" + latitude +
              "&lng=" + longitude
        }
        ApiService.getInstance(this)
        val headerMap = DialogHelper.getInstance().headers
        // The REWARD_DETAIL type tags this call, so onSuccess and onFailure below can tell its
        // result apart from a REDEEM_REWARD response. The loading_data text is passed for display
        // while the call runs.
        val apiCallback = ApiCallback2<String>(
            this,
            this,
            true,
            getString(R.string.loading_data),
            ApiRequest.RequestType.REWARD_DETAIL
        )
        ApiService.api.getRewardDetail(headerMap, rewardDetailsUrl).enqueue(apiCallback)
      } else {
        DialogHelper.getInstance()
            .showDialog(this, true, getString(R.string.error), getString(R.string.no_internet_connection))
      }
    }
    // Only the first locale's language code is checked, and "th" switches the points text format
    // used in onSuccess and applyQuantity.
    val currentLang = ConfigurationCompat.getLocales(resources.configuration).get(0)?.language
    isThaiLanguage = currentLang.equals("th")
  }

  override fun onStop() {
    super.onStop()
    // Cancelling here stops coroutines started in this scope, such as the recent-search insert,
    // once the screen is no longer visible.
    job.cancel()
  }

  private fun onBackButtonClick(view: View) {
    // While a redemption step fragment is showing, the on-screen back control does nothing. The
    // system Back key, handled in onBackPressed, closes that fragment instead.
    if (supportFragmentManager.findFragmentByTag("intermediate_fragment") == null) {
      openSeeAllRewards()
    }
  }

  /**
   * Each fragment branch first checks the "intermediate_fragment" tag, so repeated taps cannot
   * stack steps. Every step is added to fragmentContainer under that tag and on the back stack,
   * which is how onBackPressed and showRedeemFragment find it.
   */
  private fun onRedeemClick(view: View) {
    hideKeyboard(findViewById<AppCompatEditText>(R.id.edRewardQuantity))
    // Before the detail response arrives this flag is false, so Redeem only shows the outlet
    // message.
    if (hasOutlets) {
      when (redemptionType) {
        "mobile_topup" -> {
          if (supportFragmentManager.findFragmentByTag("intermediate_fragment") == null) {
            val mobileTopupFragment = MobileTopupRedemptionFragment()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_up, R.anim.slide_down,
                    R.anim.slide_up, R.anim.slide_down
                )
                .add(R.id.fragmentContainer, mobileTopupFragment, "intermediate_fragment")
                .addToBackStack(null)
                .commit()
          }
        }
        "physical_voucher", "qwikcilver", "e_voucher" -> {
          // The confirmation fragment receives the total for all units; for example, 250 points ×
          // 3 = 750 under "Redemption_Points". Its answer returns through submitRedemption.
          val points = rewardPoints!!
          if (supportFragmentManager.findFragmentByTag("intermediate_fragment") == null) {
            val bundle = Bundle()
            bundle.putInt("Redemption_Points", points * quantity)
            val confirmationFragment = RedemptionConfirmationFragment()
            confirmationFragment.arguments = bundle
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_up, R.anim.slide_down,
                    R.anim.slide_up, R.anim.slide_down
                )
                .add(R.id.fragmentContainer, confirmationFragment, "intermediate_fragment")
                .addToBackStack(null)
                .commit()
          }
        }
        "flash_password" -> {
          // A QR-enabled reward opens a portrait, QR-only scanner with request code 200. The
          // scanned text arrives in onActivityResult and is sent as the password.
          if (qrEnabled) {
            val scanner = BarcodeScanLauncher(this)
            scanner.captureActivity = PortraitCaptureActivity::class.java
            scanner.setBarcodeFormats("QR_CODE")
            scanner.setPrompt(getString(R.string.place_qr_code_in_frame))
            scanner.setRequestCode(200)
            scanner.startScan()
          } else if (supportFragmentManager.findFragmentByTag("intermediate_fragment") == null) {
            val pinCodeFragment = PinCodeFragment()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_up, R.anim.slide_down,
                    R.anim.slide_up, R.anim.slide_down
                )
                .add(R.id.fragmentContainer, pinCodeFragment, "intermediate_fragment")
                .addToBackStack(null)
                .commit()
          }
        }
        "cash" -> {
          if (supportFragmentManager.findFragmentByTag("intermediate_fragment") == null) {
            val ecashFragment = EcashRedemptionFragment()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_up, R.anim.slide_down,
                    R.anim.slide_up, R.anim.slide_down
                )
                .add(R.id.fragmentContainer, ecashFragment, "intermediate_fragment")
                .addToBackStack(null)
                .commit()
          }
        }
        "flash" -> {
          // Flash rewards skip any confirmation step and are sent at once with an empty password
          // and USE_NOW status.
          val voucherStatus = RewardStatus.USE_NOW
          val userData = RedeemRequest().RedeemUserData()
          userData.password = ""

          val redeemRequest = RedeemRequest()
          redeemRequest.quantity = quantity.toString()
          redeemRequest.reward = rewardPk.toString()
          redeemRequest.voucher_status = voucherStatus.code
          // reward_location is attached only when an outlet exists; rewards without outlets send
          // the request without it.
          if (lastOutletSelectedPosition > -1 && rewardLocationList.size > 0) {
            redeemRequest.reward_location = rewardLocationList[lastOutletSelectedPosition].locationPk.toString()
          }
          redeemRequest.user_data = userData
          redeemReward(redeemRequest, voucherStatus.code)
        }
        "paytm" -> {
          if (supportFragmentManager.findFragmentByTag("intermediate_fragment") == null) {
            val paytmFragment = PaytmRedemptionFragment()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_up, R.anim.slide_down,
                    R.anim.slide_up, R.anim.slide_down
                )
                .add(R.id.fragmentContainer, paytmFragment, "intermediate_fragment")
                .addToBackStack(null)
                .commit()
          }
        }
        "physical_delivery" -> {
          // Three flows exist. One build identifier goes to a phone-number fragment with the
          // per-unit points. Delivery-capable rewards on builds other than one excluded identifier
          // open the delivery fragment with fees, points and quantity. Everything else goes
          // straight to confirmation without delivery fees.
          if (buildConfig == "com.root.nexperia") {
            isOrganization = true
            val points = rewardPoints!!
            if (supportFragmentManager.findFragmentByTag("intermediate_fragment") == null) {
              val phoneFragment = PhoneRedemptionFragment()
              val bundle = Bundle()
              bundle.putInt("points", points)
              phoneFragment.arguments = bundle
              supportFragmentManager.beginTransaction()
                  .setCustomAnimations(
                      R.anim.slide_up, R.anim.slide_down,
                      R.anim.slide_up, R.anim.slide_down
                  )
                  .add(R.id.fragmentContainer, phoneFragment, "intermediate_fragment")
                  .addToBackStack(null)
                  .commit()
            }
          } else if (deliverySupported && buildConfig != "tts.staff.rewards") {
            val points = rewardPoints!!
            val currentQuantity = quantity
            if (supportFragmentManager.findFragmentByTag("intermediate_fragment") == null) {
              val deliveryFragment = PhysicalDeliveryFragment()
              val bundle = Bundle()
              bundle.putInt("delivery_fees", deliveryFees)
              bundle.putInt("points", points)
              bundle.putInt("quantity", currentQuantity)
              deliveryFragment.arguments = bundle
              supportFragmentManager.beginTransaction()
                  .setCustomAnimations(
                      R.anim.slide_up, R.anim.slide_down,
                      R.anim.slide_up, R.anim.slide_down
                  )
                  .add(R.id.fragmentContainer, deliveryFragment, "intermediate_fragment")
                  .addToBackStack(null)
                  .commit()
            }
          } else {
            isOrganization = true
            showRedeemFragment(rewardPoints!!, false, null)
          }
        }
        "physical_product" -> {
          // Physical products first collect a delivery address. Its result returns under request
          // code 400, where the display address is built and confirmation is shown with fees.
          val addressIntent = Intent(this, NewAddressActivity::class.java)
          addressIntent.putExtra("delivery_fees", deliveryFees)
          startActivityForResult(addressIntent, 400)
        }
      }
    } else {
      showErrorDialog(getString(R.string.please_select_outlet))
    }
  }

  /**
   * Restyles the outlet button to a grey "change outlet" state with black text. It is called after
   * the first outlet is applied in onSuccess and after each popup Apply.
   */
  fun updateOutletButton() {
    val outletButton = findViewById<AppCompatButton>(R.id.btnSelectOutlet)
    outletButton.setTextColor(Color.parseColor("#000000"))
    outletButton.setBackgroundResource(R.drawable.btn_grey_bg)
    outletButton.text = getString(R.string.change_outlet)
  }

  /**
   * Rebuilds the list screen from the saved category, search, special-deals, filter and sort
   * values, unless this screen was opened from a push, in which case it only finishes.
   */
  fun openSeeAllRewards() {
    if (!isComingFromPush) {
      startActivity(
          SeeAllRewardsActivity.buildIntent(
              this, categoryPk,
              searchQuery, categoryName, specialDealsPk, selectedSubcategoryFilters, sortBy
          )
      )
      finish()
    } else {
      finish()
    }
  }

  /**
   * The body's toString is parsed as a JSON object. org.json getters throw JSONException on
   * missing keys, and this branch does not catch them, so the listed keys are required in the
   * detail payload.
   */
  override fun onSuccess(response: Response<Any>, requestType: ApiRequest.RequestType) {
    if (requestType == ApiRequest.RequestType.REWARD_DETAIL) {
      val rewardDetailsString = response.body().toString()
      val rewardDetailsObject = JSONObject(rewardDetailsString)
      rewardPk = rewardDetailsObject.getInt("pk")
      rewardImageUrl = DialogHelper.getInstance().baseUrl + rewardDetailsObject.getString("display_img_url")
      // One specific package name uses an alternate image view. The other view is hidden, so only
      // one image shows.
      if (packageName == "com.rewardz.ttts") {
        findViewById<ImageView>(R.id.ivTTTSImage).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivDetailImage).visibility = View.GONE
        Glide.with(this).load(rewardImageUrl).into(findViewById<ImageView>(R.id.ivTTTSImage))
      } else {
        findViewById<ImageView>(R.id.ivTTTSImage).visibility = View.GONE
        findViewById<ImageView>(R.id.ivDetailImage).visibility = View.VISIBLE
        Glide.with(this).load(rewardImageUrl).into(findViewById<ImageView>(R.id.ivDetailImage))
      }
      rewardName = rewardDetailsObject.getString("name")
      findViewById<AppCompatTextView>(R.id.tvRewardName).text = rewardName
      // The HTML description is turned into plain text, but it is kept only when points are 0 or
      // less. Otherwise it is replaced by the points line; for example, 500 becomes "500 " +
      // points_required, or the formatted string in Thai.
      var rewardDescription = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(
            rewardDetailsObject.getString("description"),
            Html.FROM_HTML_MODE_COMPACT
        ).toString()
      } else {
        Html.fromHtml(rewardDetailsObject.getString("description")).toString()
      }
      rewardPoints = rewardDetailsObject.getInt("points")
      if (rewardPoints!! > 0) {
        rewardDescription =
          if (isThaiLanguage) getString(R.string.x_points_required, rewardPoints) else rewardPoints.toString() +
              " " + getString(R.string.points_required)
      }
      findViewById<AppCompatTextView>(R.id.tvInfo).text = rewardDescription
      val merchantDetailsObject = rewardDetailsObject.getJSONObject("merchant")
      rewardProviderDescription = merchantDetailsObject.getString("description")
      // The merchant description keeps its HTML styling as spans in the expandable text view. The
      // compact mode flag is used only for the reward description above.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        findViewById<ReadMoreTextView>(R.id.tvAbout).text =
          Html.fromHtml(rewardProviderDescription, Html.FROM_HTML_MODE_LEGACY)
      } else {
        findViewById<ReadMoreTextView>(R.id.tvAbout).text = Html.fromHtml(rewardProviderDescription)
      }
      rewardTnC = rewardDetailsObject.getString("terms_and_conditions")
      // The terms are shown as raw HTML in the WebView, with no base URL, so relative links inside
      // them have nothing to resolve against.
      findViewById<WebView>(R.id.webViewTC).loadDataWithBaseURL(null, rewardTnC, "text/html", "utf-8", null)
      rewardValidityTill = rewardDetailsObject.getString("valid_until")
      // org.json returns the text "null" for a JSON null, hence the string comparison. A value
      // such as "yyyy-MM-ddTHH:mm:ss" is parsed without a time zone and shown as "dd MMMM yyyy" in
      // English month names.
      if (rewardValidityTill != "null") {
        val srcDf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
        val desDf = SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH)
        val sourceDate = srcDf.parse(rewardValidityTill)
        rewardValidityTill = desDf.format(sourceDate!!)
        findViewById<AppCompatTextView>(R.id.tvValidTill).text = rewardValidityTill
      } else {
        rewardValidityTill = ""
        findViewById<AppCompatTextView>(R.id.tvLblValidTill).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.tvValidTill).visibility = View.GONE
      }
      // Bulk rewards show the quantity box. It gets a 4 px theme-coloured border, and the plus and
      // minus shapes, looked up by layer id inside their LayerDrawable backgrounds, are filled
      // with the same colour.
      val allowBulk = rewardDetailsObject.getBoolean("allow_bulk")
      if (allowBulk) {
        findViewById<LinearLayout>(R.id.llRewardQuantity).visibility = View.VISIBLE
        val shape = (findViewById<LinearLayout>(R.id.llRewardQuantity).background as GradientDrawable)
        shape.setStroke(4, Color.parseColor(backgroundColor))

        val plusDrawableLayer = findViewById<View>(R.id.viewPlus).background as LayerDrawable
        val plusShape = (plusDrawableLayer.findDrawableByLayerId(R.id.plus_shape)) as GradientDrawable
        val minusDrawableLayer = findViewById<View>(R.id.viewMinus).background as LayerDrawable
        val minusShape = (minusDrawableLayer.findDrawableByLayerId(R.id.minus_shape)) as GradientDrawable
        plusShape.setColor(Color.parseColor(backgroundColor))
        minusShape.setColor(Color.parseColor(backgroundColor))
      } else {
        findViewById<LinearLayout>(R.id.llRewardQuantity).visibility = View.GONE
      }
      websiteUrl = rewardDetailsObject.getString("website")
      // Each location needs name, pk, address, contact_details.email/phone and a coordinates
      // array. Index 0 of that array is longitude and index 1 is latitude.
      val locationArray = rewardDetailsObject.getJSONArray("locations")
      if (locationArray.length() > 0) {
        locationErrorMessage = getString(R.string.please_select_outlet)

        for (i in 0 until locationArray.length()) {
          val locationObject = locationArray.getJSONObject(i)
          val name = locationObject.getString("name")
          val pk = locationObject.getInt("pk")
          val address = locationObject.getString("address")
          val contactDetailsObject = locationObject.getJSONObject("contact_details")
          val emailAddress = contactDetailsObject.getString("email")
          val contactNumber = contactDetailsObject.getString("phone")
          val coordinatesArray = locationObject.getJSONArray("coordinates")
          val latitude = coordinatesArray.getDouble(1)
          val longitude = coordinatesArray.getDouble(0)
          val rewardLocation = RewardLocation(
              name,
              pk,
              address,
              emailAddress,
              contactNumber,
              latitude,
              longitude
          )
          rewardLocationList.add(rewardLocation)
        }

        // A single outlet hides the selector but keeps its space (INVISIBLE); more than one shows
        // it.
        if (locationArray.length() == 1) {
          findViewById<AppCompatButton>(R.id.btnSelectOutlet).visibility = View.INVISIBLE
        } else if (locationArray.length() > 1) {
          findViewById<AppCompatButton>(R.id.btnSelectOutlet).visibility = View.VISIBLE
        }
        updateOutletButton()
        hasOutlets = true
        // The first outlet is applied by default, matching lastOutletSelectedPosition's initial 0,
        // so contact buttons and requests work without opening the popup.
        val rewardLocation = rewardLocationList[0]
        outletName = rewardLocation.name + ", " + rewardLocation.address
        findViewById<AppCompatTextView>(R.id.tvSelectedOutlet).text = outletName
        email = rewardLocation.emailAddress
        phone = rewardLocation.contactNumber
        latitude = rewardLocation.latitude
        longitude = rewardLocation.longitude
      } else {
        // With no outlets, the outlet label, text, button and separator are hidden and contacts
        // come from the reward's own contact_details. The coordinates keep the -9999.0 marker, so
        // the map button shows "no location found", while Redeem is still enabled.
        locationErrorMessage = getString(R.string.no_location_found)
        findViewById<AppCompatTextView>(R.id.tvLblOutlet).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.tvSelectedOutlet).visibility = View.GONE
        findViewById<AppCompatButton>(R.id.btnSelectOutlet).visibility = View.GONE
        findViewById<View>(R.id.outlet_separator).visibility = View.GONE
        val contactDetails = rewardDetailsObject.getJSONObject("contact_details")
        email = contactDetails.getString("email")
        phone = contactDetails.getString("phone")
        hasOutlets = true
      }
      brochureUrlLink = rewardDetailsObject.getString("brochure")
      redemptionType = rewardDetailsObject.getString("redemption_type")
      // The "null" text again marks a JSON null; otherwise the link shows an underlined "more
      // details" label that opens the brochure handler set up in onCreate.
      if (brochureUrlLink != "null") {
        val brochureLinkText = SpannableString(getString(R.string.click_for_more_details))
        brochureLinkText.setSpan(UnderlineSpan(), 0, brochureLinkText.length, 51)
        findViewById<AppCompatTextView>(R.id.tvBrochureLink).text = brochureLinkText
      } else {
        findViewById<AppCompatTextView>(R.id.tvBrochureLink).visibility = View.GONE
      }
      deliveryFees = rewardDetailsObject.getInt("delivery_fees")
      qrEnabled = rewardDetailsObject.getBoolean("qr_enabled")
      deliverySupported = rewardDetailsObject.getBoolean("delivery_supported")

      // "null" means unlimited and becomes -1; a value such as "5" becomes 5 and caps later
      // quantity changes.
      val rewardQuantity = rewardDetailsObject.getString("quantity")
      remainingQuantity = if (rewardQuantity != null && rewardQuantity != "null") {
        Integer.parseInt(rewardQuantity)
      } else {
        -1
      }
      // Runs after all fields are set, inside this activity's coroutine scope, so cancelling the
      // job in onStop also stops it.
      CoroutineUtils.launch(this) { insertRecentSearchedReward() }
    // When redeem button is pressed
    } else if (requestType == ApiRequest.RequestType.REDEEM_REWARD) {
      // The redeem body is parsed differently per type group. A JSONException is only printed, so
      // a malformed body leaves the user on this screen with no navigation.
      val redeemResponse = response.body().toString()

      when (redemptionType) {
        "flash_password", "cash", "flash", "paytm", "mobile_topup",
        "physical_delivery", "physical_product" -> {
          try {
            val redeemResponseObject = JSONObject(redeemResponse)
            val desc =
              if (redeemResponseObject.has("description")) redeemResponseObject.getString(
                  "description"
              ) else ""
            // For these types the numeric "reference" becomes the evoucher argument, and code and
            // barcode are sent empty.
            var eVoucher =
              if (redeemResponseObject.has("reference")) redeemResponseObject.getInt(
                  "reference"
              ).toString() else ""

            if (redeemResponseObject.has("pin")) {
              pin = redeemResponseObject.getString("pin")
            }
            redeemedNavigate(desc, "", "", eVoucher)
          } catch (e: JSONException) {
            e.printStackTrace()
          }
        }
        "physical_voucher", "qwikcilver", "e_voucher" -> {
          try {
            val redeemResponseObject = JSONObject(redeemResponse)
            val desc =
              if (redeemResponseObject.has("description")) redeemResponseObject.getString(
                  "description"
              ) else ""
            // For voucher types, "code" is replaced by "evoucher" and "barcode" by "qrcode" when
            // those keys exist, so the later key wins; for example, a body with both barcode and
            // qrcode shows the qrcode value.
            var code =
              if (redeemResponseObject.has("code")) redeemResponseObject.getString("code") else ""
            var barcode =
              if (redeemResponseObject.has("barcode")) redeemResponseObject.getString(
                  "barcode"
              ) else ""

            if (redeemResponseObject.has("qrcode")) {
              barcode = redeemResponseObject.getString("qrcode")
            }
            if (redeemResponseObject.has("pin")) {
              pin = redeemResponseObject.getString("pin")
            }
            if (redeemResponseObject.has("card")) {
              cardNumber = redeemResponseObject.getString("card")
            }
            if (redeemResponseObject.has("evoucher")) {
              code = redeemResponseObject.getString("evoucher")
            }
            redeemedNavigate(desc, code, barcode, "")
          } catch (e: JSONException) {
            e.printStackTrace()
          }
        }
        else -> {
        }
      }
    }
  }

  /**
   * Hands every displayed value to the redeemed screen and finishes this one. The points argument
   * is the total cost, for example 200 × 2 = "400", and becomes the text "null" if points were
   * never loaded.
   */
  fun redeemedNavigate(desc: String, code: String, barcode: String, evoucher: String) {
    val redeemedIntent = RedeemedRewardActivity.createIntent(
        this,
        redemptionType,
        rewardImageUrl,
        rewardSubtitle,
        rewardName,
        (if (rewardPoints == null) null else rewardPoints!! * quantity).toString(),
        rewardValidityTill,
        rewardProviderDescription,
        outletName,
        desc,
        rewardTnC,
        websiteUrl,
        phone,
        email,
        latitude,
        longitude,
        code, barcode, evoucher,
        searchQuery,
        categoryName,
        categoryPk,
        voucherStatus,
        specialDealsPk,
        isComingFromPush,
        qrEnabled,
        selectedSubcategoryFilters,
        sortBy,
        isFromSearchScreen,
        pin,
        cardNumber
    )
    startActivity(redeemedIntent)
    finish()
  }

  override fun onFailure(
    call: Call<Response<Any>>,
    error: Throwable,
    requestType: ApiRequest.RequestType
  ) {
    // Detail errors are expected to carry a JSON message with "detail", which is shown when
    // present. A message that is not JSON is shown as raw text.
    if (requestType == ApiRequest.RequestType.REWARD_DETAIL) {
      try {
        val errorObject = JSONObject(error.localizedMessage)
        if (errorObject.has("detail")) {
          val errorMessage = errorObject.getString("detail")
          DialogHelper.getInstance().showDialog(this, true, getString(R.string.error), errorMessage)
        }
      } catch (e: JSONException) {
        DialogHelper.getInstance().showDialog(this, true, getString(R.string.error), error.localizedMessage)
        e.printStackTrace()
      }
    } else if (requestType == ApiRequest.RequestType.REDEEM_REWARD) {
      // Redeem errors are shown after stripping brackets and double quotes. For example, ["Not
      // enough points"] becomes Not enough points. Blank or null messages show nothing.
      val errorText = error.localizedMessage
      if (errorText != null && errorText.trim() != "") {
        val formatErrorMessage = errorText
          .replace("[", "")
          .replace("]", "")
          .replace("\"", "")
        DialogHelper.getInstance()
            .showDialog(this, true, getString(R.string.error), formatErrorMessage)
      }
    }
  }

  /**
   * Called back by the voucher confirmation step with the status it chose. Only the three voucher
   * types are handled; the request carries the user's email, quantity and the selected outlet.
   */
  override fun submitRedemption(status: Int) {
    if (redemptionType == "e_voucher" || redemptionType == "physical_voucher" || redemptionType == "qwikcilver") {
      val userData = RedeemRequest().RedeemUserData()
      userData.email = userEmail
      userData.phone = ""
      val redeemRequest = RedeemRequest()
      redeemRequest.reward = rewardPk.toString()
      redeemRequest.voucher_status = status
      redeemRequest.quantity = quantity.toString()
      if (lastOutletSelectedPosition > -1 && rewardLocationList.size > 0) {
        redeemRequest.reward_location = rewardLocationList[lastOutletSelectedPosition].locationPk.toString()
      }
      redeemRequest.user_data = userData
      redeemReward(redeemRequest, status)
    }
  }

  /**
   * Stores the status before the network check, so the value forwarded by redeemedNavigate always
   * matches the last attempted redemption. Offline, a dialog is shown and no request is made.
   */
  private fun redeemReward(redeemRequest: RedeemRequest, status: Int) {
    voucherStatus = status
    if (DialogHelper.isNetworkAvailable()) {
      ApiService.getInstance(this).redeemReward(
          DialogHelper.getInstance().headers,
          redeemRequest,
          ApiCallback2(
              this,
              this,
              true,
              getString(R.string.redeeming),
              ApiRequest.RequestType.REDEEM_REWARD
          )
      )
    } else {
      DialogHelper.getInstance()
          .showDialog(this, true, getString(R.string.error), getString(R.string.no_internet_connection))
    }
  }

  /**
   * Mobile-number step result: the number goes out with the user's email and USE_NOW status.
   */
  override fun onMobileNumberSubmitted(mobile: String) {
    val voucherStatus = RewardStatus.USE_NOW
    val userData = RedeemRequest().RedeemUserData()
    userData.email = userEmail
    userData.mobile = mobile

    val redeemRequest = RedeemRequest()
    redeemRequest.reward = rewardPk.toString()
    redeemRequest.quantity = quantity.toString()
    redeemRequest.voucher_status = voucherStatus.code
    if (lastOutletSelectedPosition > -1 && rewardLocationList.size > 0) {
      redeemRequest.reward_location = rewardLocationList[lastOutletSelectedPosition].locationPk.toString()
    }
    redeemRequest.user_data = userData
    redeemReward(redeemRequest, voucherStatus.code)
  }

  /**
   * Stores the amount and phone from the phone step for the "cash" branch of
   * onCashAmountConfirmed, then shows the confirmation screen with the points that step passed.
   */
  override fun onPhoneRedeemed(amount: Int, phoneNumber: String, points: Int) {
    cashAmount = amount
    cashPhoneNumber = phoneNumber
    showRedeemFragment(points, false, null)
  }

  /**
   * Final confirmation for the non-voucher flows. Each branch uses values collected by earlier
   * steps. For "cash", both the stored amount and phone must be set, and no quantity or outlet is
   * sent.
   */
  override fun onCashAmountConfirmed(amount: Int) {
    val voucherStatus = RewardStatus.USE_NOW

    when (redemptionType) {
      "cash" -> {
        if (cashAmount > -1 && cashPhoneNumber != "") {
          val userData = RedeemRequest().RedeemUserData()
          userData.amount = cashAmount
          userData.phoneNumber = cashPhoneNumber

          val redeemRequest = RedeemRequest()
          redeemRequest.reward = rewardPk.toString()
          redeemRequest.voucher_status = voucherStatus.code
          redeemRequest.user_data = userData

          redeemReward(redeemRequest, voucherStatus.code)
        }
      }
      "physical_delivery" -> {
        // For one fixed package name the number from onDeliveryMobileEntered is sent with status
        // USE_LATER and address type "organization". Otherwise the address type follows
        // isOrganization.
        if (packageName == "com.root.nexperia") {
          val contactNumber = mobileNumber
          val voucherStatusLater = RewardStatus.USE_LATER
          val userData = RedeemRequest().RedeemUserData()
          userData.mobile = contactNumber
          userData.contactNumber = contactNumber
          userData.phoneNumber = contactNumber
          userData.address = "organization"

          val redeemRequest = RedeemRequest()
          redeemRequest.reward = rewardPk.toString()
          redeemRequest.reward_location = null
          redeemRequest.quantity = quantity.toString()
          redeemRequest.voucher_status = voucherStatusLater.code
          if (lastOutletSelectedPosition > -1 && rewardLocationList.size > 0) {
            redeemRequest.reward_location = rewardLocationList[lastOutletSelectedPosition].locationPk.toString()
          }
          redeemRequest.user_data = userData
          redeemReward(redeemRequest, voucherStatusLater.code)
        } else if (isOrganization) {
          redeemWithAddress("organization")
        } else {
          redeemWithAddress("user")
        }
      }
      "physical_product" -> {
        // Uses the address stored from the request-code-400 result, sent as a "custom" address
        // with USE_NOW status and no outlet.
        val userData = RedeemRequest().RedeemUserData()
        userData.firstName = firstName
        userData.lastName = lastName
        userData.email = addressEmail
        userData.addressLineOne = addressLineOne
        userData.addressLineTwo = addressLineTwo
        userData.contactNumber = contactNumber
        userData.pincode = pincode
        userData.province = province
        userData.country = country
        userData.addressType = "custom"

        val redeemRequest = RedeemRequest()
        redeemRequest.quantity = quantity.toString()
        redeemRequest.reward = rewardPk.toString()
        redeemRequest.voucher_status = voucherStatus.code
        redeemRequest.user_data = userData

        redeemReward(redeemRequest, voucherStatus.code)
      }
      "qwikcilver" -> {
        // Qwikcilver confirmation sends an empty user-data object with quantity and USE_NOW
        // status.
        val userData = RedeemRequest().RedeemUserData()
        val redeemRequest = RedeemRequest()
        redeemRequest.quantity = quantity.toString()
        redeemRequest.reward = rewardPk.toString()
        redeemRequest.voucher_status = voucherStatus.code
        redeemRequest.user_data = userData

        redeemReward(redeemRequest, voucherStatus.code)
      }
    }
  }

  /**
   * Delivery redemption with USE_LATER status and address type "organization" or "user";
   * reward_location is filled only when an outlet exists.
   */
  private fun redeemWithAddress(type: String) {
      val voucherStatus = RewardStatus.USE_LATER

      val userData = RedeemRequest().RedeemUserData()
      userData.address = type

      val redeemRequest = RedeemRequest()
      redeemRequest.reward = rewardPk.toString()
      redeemRequest.reward_location = null
      redeemRequest.quantity = quantity.toString()
      redeemRequest.voucher_status = voucherStatus.code
      if (lastOutletSelectedPosition > -1 && rewardLocationList.size > 0) {
        redeemRequest.reward_location = rewardLocationList[lastOutletSelectedPosition].locationPk.toString()
      }
      redeemRequest.user_data = userData

      redeemReward(redeemRequest, voucherStatus.code)
  }

  /**
   * Applies typed text to quantity and refreshes the points line. "0" is rewritten to "1". Text
   * above 1000, not a number or too large for Int is rewritten to "1000" with a message. Over the
   * stock limit shows a message and keeps the old quantity. Empty text resets to 1.
   */
  fun applyQuantity(strQuantity: String) {
    if (rewardPoints != null) {
      if (strQuantity.trim() != "") {
        if (strQuantity == "0") {
          findViewById<AppCompatEditText>(R.id.edRewardQuantity).setText("1")
          quantity = 1
        } else {
          // toIntOrNull gives null for non-numeric or overflowing text, and mapping that to
          // Int.MAX_VALUE sends it to the 1000 cap. quantity then updates when the watcher re-runs
          // with "1000".
          if ((strQuantity.toIntOrNull() ?: Int.MAX_VALUE) > 1000) {
            findViewById<AppCompatEditText>(R.id.edRewardQuantity).setText("1000")
            showErrorDialog(getString(R.string.at_max_1000_quantities))
            // Moves the cursor to the end of the rewritten text so further typing appends.
            findViewById<AppCompatEditText>(R.id.edRewardQuantity).setSelection(
                findViewById<AppCompatEditText>(R.id.edRewardQuantity).text!!.length
            )
          } else if (remainingQuantity != -1) {
            if (Integer.parseInt(strQuantity) > remainingQuantity) {
              showErrorDialog(
                  getString(
                      R.string.only_x_rewards_remaining,
                      remainingQuantity
                  )
              )
            } else {
              quantity = Integer.parseInt(strQuantity)
            }
          } else {
            quantity = Integer.parseInt(strQuantity)
          }
        }
      } else {
        quantity = 1
      }
      val points = rewardPoints ?: 0
      // Total shown for the current quantity; for example, 250 points × 4 = 1000, formatted by
      // CoroutineUtils.formatNumber, or placed into the Thai string resource.
      val totalPoints = points * quantity
      val rewardDescription = if (isThaiLanguage) getString(
          R.string.x_points_required,
          totalPoints
        ) else CoroutineUtils.formatNumber(totalPoints) + " " +
          getString(R.string.points_required)
      findViewById<AppCompatTextView>(R.id.tvInfo).text = rewardDescription
    }
  }

  fun showErrorDialog(errorMessage: String) {
      DialogHelper.getInstance().showDialog(this, true, getString(R.string.error), errorMessage)
  }

  /**
   * Replaces a delivery, e-cash or phone step with the second confirmation fragment. If another
   * fragment type holds the tag, nothing new is added. Fees are added only when isOrganization is
   * true; for example, 300 × 2 + 50 = 650, otherwise 600.
   */
  fun showRedeemFragment(points: Int, isOrganization: Boolean, deliveryAddress: String?) {
    var intermediateFragment =
      supportFragmentManager.findFragmentByTag("intermediate_fragment")
    if (intermediateFragment != null) {
      if (
          (intermediateFragment is PhysicalDeliveryFragment) or
          (intermediateFragment is EcashRedemptionFragment) or
          (intermediateFragment is PhoneRedemptionFragment)
      ) {
        supportFragmentManager.beginTransaction()
            .remove(intermediateFragment)
            .commit()
        // Clearing the reference lets the check below add the confirmation fragment in place of
        // the removed step.
        intermediateFragment = null
      }
    }
    if (intermediateFragment == null) {
      val bundle = Bundle()
      bundle.putInt(
          "Redemption_Points",
          if (isOrganization) {
            points * quantity + deliveryFees
          } else {
            points * quantity
          }
      )
      // May be null; the address-based path passes the built display address here.
      bundle.putString("delivery_address", deliveryAddress)

      val redeemFragment = RedemptionConfirmationFragment2()
      redeemFragment.arguments = bundle
      supportFragmentManager.beginTransaction()
          .setCustomAnimations(
              R.anim.slide_up, R.anim.slide_down,
              R.anim.slide_up, R.anim.slide_down
          )
          .add(R.id.fragmentContainer, redeemFragment, "intermediate_fragment")
          .addToBackStack(null)
          .commit()
    }
  }

  /**
   * true confirms without fees; false opens the delivery address screen, whose OK result under
   * code 300 shows confirmation including fees.
   */
  override fun onLocationChoice(location: Boolean) {
    isOrganization = location
    if (location) {
        showRedeemFragment(rewardPoints!!, false, null)
    } else {
        val addressIntent = Intent(
          this,
          PhysicalDeliveryAddressActivity::class.java
        )
        startActivityForResult(
          addressIntent,
          300
        )
    }
  }

  /**
   * New-address step result: only the receiver's mobile is sent, with USE_NOW status and the
   * selected outlet.
   */
  override fun onNewAddressSubmitted(receiverMobileNumber: String) {
    val voucherStatus = RewardStatus.USE_NOW
    val userData = RedeemRequest().RedeemUserData()
    userData.mobile = receiverMobileNumber

    val redeemRequest = RedeemRequest()
    redeemRequest.reward = rewardPk.toString()
    redeemRequest.quantity = quantity.toString()
    redeemRequest.voucher_status = voucherStatus.code
    if (lastOutletSelectedPosition > -1 && rewardLocationList.size > 0) {
      redeemRequest.reward_location = rewardLocationList[lastOutletSelectedPosition].locationPk.toString()
    }
    redeemRequest.user_data = userData
    redeemReward(redeemRequest, voucherStatus.code)
  }

  /**
   * Keeps the entered number for the package-specific branch in onCashAmountConfirmed, then asks
   * for confirmation.
   */
  override fun onDeliveryMobileEntered(mobileNo: String, points: Int) {
    mobileNumber = mobileNo
    showRedeemFragment(points, false, null)
  }

  /**
   * Password from the manual entry step, sent the same way as a scanned QR value.
   */
  override fun onPasswordEntered(password: String) {
    val voucherStatus = RewardStatus.USE_NOW
    val userData = RedeemRequest().RedeemUserData()
    userData.password = password

    val redeemRequest = RedeemRequest()
    redeemRequest.quantity = quantity.toString()
    redeemRequest.reward = rewardPk.toString()
    redeemRequest.voucher_status = voucherStatus.code
    if (lastOutletSelectedPosition > -1 && rewardLocationList.size > 0) {
      redeemRequest.reward_location = rewardLocationList[lastOutletSelectedPosition].locationPk.toString()
    }
    redeemRequest.user_data = userData

    redeemReward(redeemRequest, voucherStatus.code)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only RESULT_OK results are handled, so a cancelled scanner or address screen leaves this
    // screen unchanged.
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        // QR code scan result
        200 -> {
          // Null contents mean the scan produced no value; any scanned text becomes the redemption
          // password.
          val qrResponse = BarcodeScanLauncher.parseResult(resultCode, data).contents
          if (qrResponse == null) {
            showErrorDialog(getString(R.string.scan_cancelled))
          } else {
            val voucherStatus = RewardStatus.USE_NOW
            val userData = RedeemRequest().RedeemUserData()
            userData.password = qrResponse

            val redeemRequest = RedeemRequest()
            redeemRequest.quantity = quantity.toString()
            redeemRequest.reward = rewardPk.toString()
            redeemRequest.voucher_status = voucherStatus.code
            if (lastOutletSelectedPosition > -1 && rewardLocationList.size > 0) {
              redeemRequest.reward_location = rewardLocationList[lastOutletSelectedPosition].locationPk.toString()
            }
            redeemRequest.user_data = userData

            redeemReward(redeemRequest, voucherStatus.code)
          }
        }
        300 -> {
            // Returning from the delivery address screen confirms with delivery fees added.
            showRedeemFragment(rewardPoints!!, true, null)
        }
        400 -> {
          if (data != null) {
            // The address arrives as a Parcelable under "user_address"; nothing happens if it is
            // absent.
            val address = data.getParcelableExtra<AddressModel?>("user_address")
            if (address != null) {
              firstName = address.first_name
              lastName = address.last_name
              addressEmail = address.email
              addressLineOne = address.address_line_1
              addressLineTwo = address.address_line_2
              contactNumber = address.contact_number
              pincode = address.pincode
              province = address.province
              country = address.country

              // Builds a display address. For example, "F L \nLine1" gets a comma, then " Line2",
              // then another comma if line two is not blank and lacks one. After that come the
              // province (for one package), the country and the pincode, each after a space.
              val googleAddress = "$firstName $lastName \n$addressLineOne"
              var googleAddressWithAdd = if (googleAddress[googleAddress.length - 1] != ',') {
                "$googleAddress,"
              } else googleAddress
              googleAddressWithAdd = "$googleAddressWithAdd $addressLineTwo"
              if (addressLineTwo!!.trim() != "" && googleAddressWithAdd[googleAddressWithAdd.length - 1] != ',') {
                googleAddressWithAdd += ","
              }
              if (packageName == "com.rewardz.ttts") {
                if (province != null && province!!.trim() != "") {
                  // In English the province is appended as stored. Otherwise its index in the
                  // English name array selects the name at the same index in the localized array,
                  // so both arrays must stay in the same order; a name that is not found becomes a
                  // single space.
                  val language = CoroutineUtils.getLanguage(applicationContext)
                  googleAddressWithAdd = if (language == "en") {
                    "$googleAddressWithAdd $province"
                  } else {
                    val english =
                      resources.getStringArray(R.array.province_state_names_english)
                    val thai = resources.getStringArray(R.array.province_state_names)

                    val stateName: String? = province
                    val enSize = english.size - 1
                    var state = " "

                    // Map the English province name to its localized name
                    for (i in 0..enSize) {
                      if (stateName == english[i]) {
                        state = thai[i].toString()
                      }
                    }
                    "$googleAddressWithAdd $state"
                  }
                }
              }
              googleAddressWithAdd = "$googleAddressWithAdd $country"
              googleAddressWithAdd = "$googleAddressWithAdd $pincode"

              // Confirmation here includes delivery fees and shows the built address.
              showRedeemFragment(rewardPoints!!, true, googleAddressWithAdd)
            }
          }
        }
      }
    }
  }

  /**
   * Back closes a redemption step that is showing; otherwise it returns to the rewards list, as the back button does.
   */
  override fun onBackPressed() {
    if (supportFragmentManager.findFragmentByTag("intermediate_fragment") != null) {
      // Pops the back stack entry added with the step fragment, which removes that fragment.
      super.onBackPressed()
    } else {
      openSeeAllRewards()
    }
  }
}

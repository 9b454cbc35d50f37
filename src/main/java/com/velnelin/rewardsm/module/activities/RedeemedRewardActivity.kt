/*
 * Shows the result of a redeemed reward. A caller builds the launch Intent with createIntent, and
 * onCreate reads those extras back under the same keys. It then fills the header, image,
 * description and contact rows, and picks the code display from the status code and the redemption
 * type. The contact rows, the voucher icon and the buttons call private handlers that launch
 * dialer, mail, map or browser intents, copy the code, or show an error dialog. The filter fields
 * and isVoucherUrl carry values from onCreate to code that runs later on back navigation and on
 * taps, and both buttons and both back paths end by finishing this screen.
 */
package com.velnelin.rewardsm.module.activities

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group

import com.borjabravo.readmoretextview.ReadMoreTextView
import com.velnelin.rewardsm.module.utils.BaseActivity

import java.util.Locale

import unnamed.DialogHelper
import unnamed.DrawableIds
import com.bumptech.glide.Glide
import unnamed.LayoutIds2
import unnamed.ResourceIds
import unnamed.RewardStatus
import unnamed.ThemeHelper
import unnamed.StringResourceIds

class RedeemedRewardActivity : BaseActivity() {
    companion object {
        /**
         * Builds the launch Intent for this screen, and every extra key here must match the key
         * read back in onCreate. Some keys differ from the parameter names: redemptionDescription
         * goes under redeemed_description, searchQuery under search_reward and website under
         * website_address. contact_number and email may be null, and the phone and email handlers
         * then treat them as not available.
         */
        fun createIntent(
            context: Context,
            redemptionType: String,
            detailImageUrl: String,
            thumbnailImageUrl: String,
            rewardName: String,
            rewardPoints: String,
            validUntil: String,
            aboutDescription: String,
            outletName: String?,
            redemptionDescription: String,
            termsAndCondition: String,
            website: String,
            contact_number: String?,
            email: String?,
            latitude: Double,
            longitude: Double,
            voucherCode: String,
            codeImage: String,
            referenceCode: String,
            searchQuery: String,
            categoryName: String,
            categorySlug: String,
            statusCode: Int,
            specialDealsPK: Int,
            comesFromNotification: Boolean,
            iSQRCodeAvailable: Boolean,
            selectedSubcategoryFilters: java.util.ArrayList<String>,
            sortBy: String,
            fromSearchScreen: Boolean,
            pin: String,
            cardNumber: String
        ): Intent {
            val intent = Intent(context, RedeemedRewardActivity::class.java)
            intent.putExtra("redemption_type", redemptionType)
            intent.putExtra("detail_image_url", detailImageUrl)
            intent.putExtra("thumbnail_image_url", thumbnailImageUrl)
            intent.putExtra("reward_name", rewardName)
            intent.putExtra("reward_points", rewardPoints)
            intent.putExtra("valid_until", validUntil)
            intent.putExtra("about_description", aboutDescription)
            intent.putExtra("outlet_name", outletName)
            intent.putExtra("redeemed_description", redemptionDescription)
            intent.putExtra("terms_and_condition", termsAndCondition)
            intent.putExtra("website_address", website)
            intent.putExtra("contact_number", contact_number)
            intent.putExtra("email", email)
            intent.putExtra("latitude", latitude)
            intent.putExtra("longitude", longitude)
            intent.putExtra("voucher_code", voucherCode)
            // Stored as an Int, and onCreate falls back to RewardStatus.USE_NOW.code when this
            // extra is missing.
            intent.putExtra("status_code", statusCode)
            intent.putExtra("code_image", codeImage)
            intent.putExtra("reference_code", referenceCode)
            intent.putExtra("category_slug", categorySlug)
            intent.putExtra("category_name", categoryName)
            intent.putExtra("search_reward", searchQuery)
            intent.putExtra("special_deals_pk", specialDealsPK)
            intent.putExtra("is_coming_from_push", comesFromNotification)
            intent.putExtra("is_qr_code_available", iSQRCodeAvailable)
            // onCreate reads this back with getStringArrayListExtra and casts it to non-null, so
            // callers must always pass a list, even an empty one.
            intent.putExtra(
                "selected_sub_categories_list",
                selectedSubcategoryFilters
            )
            intent.putExtra("sort_by", sortBy)
            intent.putExtra("is_from_search_screen", fromSearchScreen)
            intent.putExtra("pin", pin)
            intent.putExtra("card_number", cardNumber)
            return intent
        }
    }

    /**
     * Filter and navigation values copied from the launch Intent in onCreate.
     * navigateBackToRewards uses them to rebuild the rewards-list Intent after the locals of
     * onCreate are gone.
     */
    private var isComingFromPush = false
    private var categorySlug = ""
    private var searchQuery = ""
    private var categoryName = ""
    private var selectedSubCategoriesList: ArrayList<String> = arrayListOf()
    private var sortByValue = ""
    private var isFromSearchScreen = false
    private var specialDealsPK = 0
    private var isVoucherUrl = false
    /**
     * Reads every extra first, then sets texts and visibility, then attaches click listeners, and
     * finally picks the code display by redemption type. The listeners capture the local values
     * read here, so they still see the launch data when they run later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds2.activity_redeemed_reward)
        val detailImageUrl = intent.getStringExtra("detail_image_url")
        val rewardName = intent.getStringExtra("reward_name")
        val validUntil = intent.getStringExtra("valid_until")
        val aboutDescription = intent.getStringExtra("about_description")
        val outletName = intent.getStringExtra("outlet_name")
        // Declared var because the use-later branch below replaces the server text with a fixed
        // string resource. toString turns a missing extra into the text null rather than leaving
        // the value nullable.
        var redeemedDescription =
            intent?.getStringExtra("redeemed_description").toString()
        val websiteAddress = intent.getStringExtra("website_address")
        val contactNumber = intent.getStringExtra("contact_number")
        val email = intent.getStringExtra("email")
        // -9999.0 is what a missing extra reads as, the "no coordinates" value the location button tests.
        val latitude = intent.getDoubleExtra("latitude", -9999.0)
        val longitude = intent.getDoubleExtra("longitude", -9999.0)
        val voucherCode = intent.getStringExtra("voucher_code")
        val codeImage = intent.getStringExtra("code_image")
        val redemptionType = intent.getStringExtra("redemption_type")
        intent.getStringExtra("reference_code")
        // A missing status defaults to USE_NOW, which shows the reward as used and lets the
        // qwikcilver and e_voucher branches show the code.
        val statusCode = intent.getIntExtra("status_code", RewardStatus.USE_NOW.code)
        val isQRCodeAvailable = intent.getBooleanExtra("is_qr_code_available", false)
        val pin = intent.getStringExtra("pin")
        val cardNumber = intent.getStringExtra("card_number")
        isComingFromPush = intent.getBooleanExtra("is_coming_from_push", false)
        // toString on a missing extra gives the text null, and navigateBackToRewards passes that
        // text on unchanged.
        categoryName = intent?.getStringExtra("category_name").toString()
        categorySlug = intent?.getStringExtra("category_slug").toString()
        searchQuery = intent?.getStringExtra("search_reward").toString()
        specialDealsPK = intent.getIntExtra("special_deals_pk", 0)
        // The cast to a non-null ArrayList throws if the extra is absent, so this screen must be
        // started with the list set, as createIntent always does.
        selectedSubCategoriesList =
            intent?.getStringArrayListExtra("selected_sub_categories_list") as ArrayList<String>
        sortByValue = intent?.getStringExtra("sort_by").toString()
        isFromSearchScreen = intent.getBooleanExtra("is_from_search_screen", false)

        // The use-later text starts as the e-voucher message and is replaced only for
        // physical_delivery or physical_product, matched ignoring case. For example, USE_LATER
        // with Physical_Product shows the physical product message. The text goes into a plain
        // text view, and INVISIBLE hides the WebView while keeping its layout space.
        if (statusCode == RewardStatus.USE_LATER.code) {
            redeemedDescription = getString(StringResourceIds.evoucher_use_later_message)
            if (redemptionType.equals("physical_delivery", ignoreCase = true)) {
                redeemedDescription = getString(StringResourceIds.physical_voucher_use_later_message)
            } else if (redemptionType.equals("physical_product", ignoreCase = true)) {
                redeemedDescription = getString(StringResourceIds.physical_product_use_later_message)
            }
            findViewById<AppCompatTextView>(ResourceIds.tvUseLaterInfo).visibility = View.VISIBLE
            findViewById<WebView>(ResourceIds.webViewRedemptionInfo).visibility = View.INVISIBLE
            findViewById<AppCompatTextView>(ResourceIds.tvUseLaterInfo).text = redeemedDescription
        } else if (statusCode == RewardStatus.USE_NOW.code) {
            findViewById<AppCompatTextView>(ResourceIds.tvRedemptionMessage).text =
                getString(StringResourceIds.reward_used)
        } else if (statusCode == RewardStatus.RECEIVED.code) {
            if (redemptionType.equals("physical_delivery", ignoreCase = true)) {
                findViewById<AppCompatTextView>(ResourceIds.tvRedemptionMessage).text = getString(StringResourceIds.voucher_received)
            } else if (redemptionType.equals("physical_product", ignoreCase = true)) {
                findViewById<AppCompatTextView>(ResourceIds.tvRedemptionMessage).text = getString(StringResourceIds.product_received)
            }
        }
        // One package name gets a separate image view, and only one of the two image views is
        // visible. Glide loads the same detail image into whichever one is shown.
        if (packageName == "com.rewardz.ttts") {
            findViewById<ImageView>(ResourceIds.ivTTTSImage).visibility = View.VISIBLE
            findViewById<ImageView>(ResourceIds.ivDetailImage).visibility = View.GONE
            Glide.with(this).load(detailImageUrl)
                .into(findViewById<ImageView>(ResourceIds.ivTTTSImage))
        } else {
            findViewById<ImageView>(ResourceIds.ivTTTSImage).visibility = View.GONE
            findViewById<ImageView>(ResourceIds.ivDetailImage).visibility = View.VISIBLE
            Glide.with(this).load(detailImageUrl)
                .into(findViewById<ImageView>(ResourceIds.ivDetailImage))
        }

        // The button background must be a GradientDrawable or the cast throws. Its fill becomes
        // the theme color, which Color.parseColor must be able to parse, for example a #RRGGBB
        // string, or it throws IllegalArgumentException.
        val backgroundViewInMyActivity =
            findViewById<AppCompatButton>(ResourceIds.btnViewInMyActivity).background
        (backgroundViewInMyActivity as GradientDrawable).setColor(
            Color.parseColor(
                ThemeHelper.getInstance(
                    this
                ).getThemeColor()
            )
        )
        findViewById<AppCompatTextView>(ResourceIds.tvRewardName).text = rewardName
        // Only an exact empty string hides the valid-till label, and in that case the value view
        // keeps its layout text.
        if (validUntil != "") {
            findViewById<AppCompatTextView>(ResourceIds.tvValidTill).text = validUntil
        } else {
            findViewById<AppCompatTextView>(ResourceIds.tvLblValidTill).visibility = View.GONE
        }
        // From API 24 the two-argument fromHtml is used with FROM_HTML_MODE_LEGACY, which matches
        // the one-argument parsing used on earlier versions. Both turn the HTML about text into
        // styled text for the read-more view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<ReadMoreTextView>(ResourceIds.tvAbout).text =
                Html.fromHtml(
                    aboutDescription,
                    Html.FROM_HTML_MODE_LEGACY
                )
        } else {
            findViewById<ReadMoreTextView>(ResourceIds.tvAbout).text =
                Html.fromHtml(
                    aboutDescription
                )
        }


        // The outlet group is shown for any value other than the empty string, and otherwise it
        // keeps its layout visibility.
        if (outletName != "") {
            findViewById<Group>(ResourceIds.outletGroup).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ResourceIds.tvSelectedOutlet).text = outletName
        }

        // Runs for every status, so under USE_LATER the hidden WebView also receives the fixed
        // message. A null base URL with text/html and utf-8 renders the string as an HTML page.
        if (redeemedDescription != "") {
            findViewById<WebView>(ResourceIds.webViewRedemptionInfo).loadDataWithBaseURL(
                null,
                redeemedDescription,
                "text/html",
                "utf-8",
                null
            )
        }
        // Inside these lambdas, this is the activity and it is the clicked view. Each handler gets
        // the values captured here when onCreate ran.
        findViewById<LinearLayout>(ResourceIds.llWebsite).setOnClickListener {
            handleWebsiteClick(
                websiteAddress,
                this,
                it
            )
        }
        findViewById<LinearLayout>(ResourceIds.llPhone).setOnClickListener {
            handlePhoneClick(
                contactNumber,
                this,
                it
            )
        }
        findViewById<LinearLayout>(ResourceIds.llEmail).setOnClickListener {
            handleEmailClick(
                email,
                this,
                it
            )
        }
        // Latitude and longitude may still hold the -9999.0 default, which handleLocationClick
        // checks before it builds the map link.
        findViewById<LinearLayout>(ResourceIds.llLocation).setOnClickListener {
            handleLocationClick(
                latitude,
                longitude,
                this,
                it
            )
        }
        // This listener is attached before the when block below sets isVoucherUrl. That order
        // works because the flag is read only when the icon is tapped.
        findViewById<AppCompatImageView>(ResourceIds.ivVoucherInfoIcon).setOnClickListener {
            handleVoucherInfoClick(
                this,
                voucherCode,
                it
            )
        }
        // The view-in-my-activity button and the back-to-rewards button both go through
        // openUserProfile, and true or false picks the action extra.
        findViewById<AppCompatButton>(ResourceIds.btnViewInMyActivity).setOnClickListener {
            handleViewInMyActivityClick(
                this,
                it
            )
        }
        findViewById<AppCompatButton>(ResourceIds.btnBackToRewards).setOnClickListener {
            handleBrowseAllClick(
                this,
                it
            )
        }
        // The on-screen back control takes the same path as the system back key in onBackPressed.
        findViewById<LinearLayout>(ResourceIds.back).setOnClickListener {
            handleBackClick(
                this,
                it
            )
        }

        // Only qwikcilver and e_voucher change the code area. The other listed types, and any type
        // not listed, keep the layout defaults.
        when (redemptionType) {
            "qwikcilver" -> {
                // There are three layouts. With neither a code nor an image, the copy row is
                // hidden and the header says successfully_redeemed. With a code but no image, a
                // copy row with a dashed theme-colored border appears, and with an image the
                // barcode group is shown. For example, an empty codeImage with voucherCode ABC12
                // shows ABC12 in the copy row.
                if (statusCode == RewardStatus.USE_NOW.code || statusCode == RewardStatus.NA.code) {
                    if (codeImage == "" && voucherCode == "") {
                        findViewById<LinearLayout>(ResourceIds.llCopy).visibility = View.GONE
                        findViewById<AppCompatTextView>(ResourceIds.tvRedemptionMessage).text =
                            getString(StringResourceIds.successfully_redeemed)
                    } else if (codeImage == "") {
                        findViewById<LinearLayout>(ResourceIds.llCopy).visibility = View.VISIBLE
                        // setStroke with width 2, dash width 12 and gap 12 draws a dashed outline
                        // in the theme color. The row background must be a GradientDrawable or the
                        // cast throws.
                        val background =
                            findViewById<LinearLayout>(ResourceIds.llCopy).background
                        (background as GradientDrawable).setStroke(
                            2, Color.parseColor(
                                ThemeHelper.getInstance(
                                    this
                                ).getThemeColor()
                            ), 12f, 12f
                        )
                        findViewById<LinearLayout>(ResourceIds.llCopy).background = background
                        findViewById<AppCompatTextView>(ResourceIds.tvVoucherInfo).setTextColor(
                            Color.parseColor(
                                ThemeHelper.getInstance(
                                    this
                                ).getThemeColor()
                            )
                        )
                        // Tints the icon with the theme color through a color filter, so it
                        // matches the border and the code text.
                        findViewById<AppCompatImageView>(ResourceIds.ivVoucherInfoIcon).setColorFilter(
                            Color.parseColor(
                                ThemeHelper.getInstance(
                                    this
                                ).getThemeColor()
                            )
                        )
                        findViewById<AppCompatTextView>(ResourceIds.tvLabel).visibility = View.VISIBLE
                        if (voucherCode != null && (voucherCode.startsWith("http://") || voucherCode.startsWith("https://"))) {
                            isVoucherUrl = true
                            findViewById<AppCompatTextView>(ResourceIds.tvVoucherInfo).text =
                                voucherCode
                        } else {
                            findViewById<AppCompatTextView>(ResourceIds.tvVoucherInfo).text =
                                voucherCode
                            findViewById<AppCompatImageView>(ResourceIds.ivVoucherInfoIcon).setImageResource(
                                DrawableIds.ic_copy
                            )
                            isVoucherUrl = false
                            findViewById<AppCompatTextView>(ResourceIds.tvLabel).text =
                                getString(StringResourceIds.code)
                        }
                    } else {
                        // The barcode caption is the code label, a space and the voucher code,
                        // built with %s %s.
                        findViewById<Group>(ResourceIds.barcodeGroup).visibility = View.VISIBLE
                        val codeText =
                            String.format("%s %s", getString(StringResourceIds.code), voucherCode)
                        findViewById<AppCompatTextView>(ResourceIds.tvBarcode).text = codeText
                        // QR codes get a fixed height of 100 dp converted to pixels, for example
                        // 200 px at density 2.0, and toInt drops any fraction. Other barcodes keep
                        // the layout height.
                        if (isQRCodeAvailable) {
                            val height = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 100F, resources.displayMetrics
                            )
                            findViewById<AppCompatImageView>(ResourceIds.ivBarcode).layoutParams.height =
                                height.toInt()
                        }
                        // Loads the code image as a bitmap into the barcode view. Glide.with(this)
                        // ties the load to this activity's lifecycle.
                        val barcodeRequest = Glide.with(this).asBitmap()
                        barcodeRequest.load(codeImage)
                        barcodeRequest.into(findViewById<AppCompatImageView>(ResourceIds.ivBarcode))
                    }
                    // The pin and card rows are shown for any value other than the empty string,
                    // and they are handled the same way in all three code layouts.
                    if (pin == "") {
                        findViewById<AppCompatTextView>(ResourceIds.tvLblPinCode).visibility =
                            View.GONE
                        findViewById<AppCompatTextView>(ResourceIds.tvPinCode).visibility =
                            View.GONE
                    } else {
                        findViewById<AppCompatTextView>(ResourceIds.tvLblPinCode).visibility =
                            View.VISIBLE
                        findViewById<AppCompatTextView>(ResourceIds.tvPinCode).visibility =
                            View.VISIBLE
                        findViewById<AppCompatTextView>(ResourceIds.tvPinCode).text = pin
                    }

                    if (cardNumber == "") {
                        findViewById<AppCompatTextView>(ResourceIds.tvLblCardNumber).visibility =
                            View.GONE
                        findViewById<AppCompatTextView>(ResourceIds.tvCardNumber).visibility =
                            View.GONE
                    } else {
                        findViewById<AppCompatTextView>(ResourceIds.tvLblCardNumber).visibility =
                            View.VISIBLE
                        findViewById<AppCompatTextView>(ResourceIds.tvCardNumber).visibility =
                            View.VISIBLE
                        findViewById<AppCompatTextView>(ResourceIds.tvCardNumber).text = cardNumber
                    }
                } else if (statusCode == RewardStatus.USE_LATER.code) {
                    findViewById<LinearLayout>(ResourceIds.llCopy).visibility =
                        View.GONE
                }

            }
            "e_voucher" -> {
                // Uses the same three layouts and the same pin and card rules as qwikcilver, with
                // the status checks in the opposite order. When changing one branch, change the
                // other to match.
                if (statusCode == RewardStatus.USE_LATER.code) {
                    findViewById<LinearLayout>(ResourceIds.llCopy).visibility =
                        View.GONE
                } else if (statusCode == RewardStatus.USE_NOW.code || statusCode == RewardStatus.NA.code) {
                    if (codeImage == "" && voucherCode == "") {
                        findViewById<LinearLayout>(ResourceIds.llCopy).visibility = View.GONE
                        findViewById<AppCompatTextView>(ResourceIds.tvRedemptionMessage).text =
                            getString(StringResourceIds.successfully_redeemed)
                    } else if (codeImage == "") {
                        findViewById<LinearLayout>(ResourceIds.llCopy).visibility = View.VISIBLE
                        val background =
                            findViewById<LinearLayout>(ResourceIds.llCopy).background
                        (background as GradientDrawable).setStroke(
                            2, Color.parseColor(
                                ThemeHelper.getInstance(
                                    this
                                ).getThemeColor()
                            ), 12f, 12f
                        )
                        findViewById<LinearLayout>(ResourceIds.llCopy).background = background
                        findViewById<AppCompatTextView>(ResourceIds.tvVoucherInfo).setTextColor(
                            Color.parseColor(
                                ThemeHelper.getInstance(
                                    this
                                ).getThemeColor()
                            )
                        )
                        findViewById<AppCompatImageView>(ResourceIds.ivVoucherInfoIcon).setColorFilter(
                            Color.parseColor(
                                ThemeHelper.getInstance(
                                    this
                                ).getThemeColor()
                            )
                        )
                        findViewById<AppCompatTextView>(ResourceIds.tvLabel).visibility = View.VISIBLE
                        if (voucherCode != null && (voucherCode.startsWith("http://") || voucherCode.startsWith("https://"))) {
                            isVoucherUrl = true
                            findViewById<AppCompatTextView>(ResourceIds.tvVoucherInfo).text =
                                voucherCode
                        } else {
                            findViewById<AppCompatTextView>(ResourceIds.tvVoucherInfo).text =
                                voucherCode
                            findViewById<AppCompatImageView>(ResourceIds.ivVoucherInfoIcon).setImageResource(
                                DrawableIds.ic_copy
                            )
                            isVoucherUrl = false
                            findViewById<AppCompatTextView>(ResourceIds.tvLabel).text =
                                getString(StringResourceIds.code)
                        }
                    } else {
                        findViewById<Group>(ResourceIds.barcodeGroup).visibility = View.VISIBLE
                        val codeText =
                            String.format("%s %s", getString(StringResourceIds.code), voucherCode)
                        findViewById<AppCompatTextView>(ResourceIds.tvBarcode).text = codeText
                        if (isQRCodeAvailable) {
                            val height = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 100F, resources.displayMetrics
                            )
                            findViewById<AppCompatImageView>(ResourceIds.ivBarcode).layoutParams.height =
                                height.toInt()
                        }
                        val barcodeRequest = Glide.with(this).asBitmap()
                        barcodeRequest.load(codeImage)
                        barcodeRequest.into(findViewById<AppCompatImageView>(ResourceIds.ivBarcode))
                    }
                    if (pin == "") {
                        findViewById<AppCompatTextView>(ResourceIds.tvLblPinCode).visibility =
                            View.GONE
                        findViewById<AppCompatTextView>(ResourceIds.tvPinCode).visibility =
                            View.GONE
                    } else {
                        findViewById<AppCompatTextView>(ResourceIds.tvLblPinCode).visibility =
                            View.VISIBLE
                        findViewById<AppCompatTextView>(ResourceIds.tvPinCode).visibility =
                            View.VISIBLE
                        findViewById<AppCompatTextView>(ResourceIds.tvPinCode).text = pin
                    }

                    if (cardNumber == "") {
                        findViewById<AppCompatTextView>(ResourceIds.tvLblCardNumber).visibility =
                            View.GONE
                        findViewById<AppCompatTextView>(ResourceIds.tvCardNumber).visibility =
                            View.GONE
                    } else {
                        findViewById<AppCompatTextView>(ResourceIds.tvLblCardNumber).visibility =
                            View.VISIBLE
                        findViewById<AppCompatTextView>(ResourceIds.tvCardNumber).visibility =
                            View.VISIBLE
                        findViewById<AppCompatTextView>(ResourceIds.tvCardNumber).text = cardNumber
                    }
                }

            }
            "flash", "flash_password" -> {
            }
            "physical_product" -> {
            }
            "physical_delivery" -> {
            }

        }
    }

    /**
     * Any value starting with http, which covers http and https, opens with ACTION_VIEW. Null or
     * anything else, such as a bare domain, shows the website_address_not_available error.
     */
    private fun handleWebsiteClick(websiteAddress: String?, activity: RedeemedRewardActivity, it: View) {
        if (websiteAddress?.startsWith("http") == true) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(websiteAddress)
            activity.startActivity(intent)
        } else {
            showError(getString(StringResourceIds.website_address_not_available))
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call. fromParts
     * with the tel scheme puts the number in the URI's scheme-specific part.
     */
    private fun handlePhoneClick(phoneNumber: String?, activity: RedeemedRewardActivity, it: View) {
        if (phoneNumber != null && phoneNumber != "") {
            val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null))
            activity.startActivity(intent)
        } else {
            showError(getString(StringResourceIds.phone_number_not_available))
        }
    }

    /**
     * ACTION_SENDTO with a mailto: URI limits the choice to email apps, and the address is passed
     * through EXTRA_EMAIL as a one-element array.
     */
    private fun handleEmailClick(email: String?, activity: RedeemedRewardActivity, it: View) {
        if (email != null && email != "") {
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.data = Uri.parse("mailto:")
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "subject of email")
            emailIntent.putExtra(Intent.EXTRA_TEXT, "body of email")
            // This put replaces the EXTRA_TEXT set on the line before, so the body sent is the
            // intent_message string.
            emailIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(StringResourceIds.intent_message))
            // If startActivity throws ActivityNotFoundException, the no_email_client_installed
            // dialog is shown and the screen stays open.
            try {
                activity.startActivity(
                    Intent.createChooser(
                        emailIntent,
                        activity.getString(StringResourceIds.send_mail)
                    )
                )
            } catch (ex: ActivityNotFoundException) {
                DialogHelper.getInstance().showDialog(
                    activity,
                    true, activity.getString(StringResourceIds.error),
                    activity.getString(StringResourceIds.no_email_client_installed)
                )
            }
        } else {
            showError(getString(StringResourceIds.please_select_outlet))
        }
    }

    private fun handleLocationClick(
        latitude: Double,
        longitude: Double,
        activity: RedeemedRewardActivity,
        it: View
    ) {
        // A value of -9999.0 in either coordinate counts as no location. Locale.ENGLISH keeps a
        // dot as the decimal separator and %f prints six decimals, so latitude 12.5 and longitude
        // 77.25 give q=loc:12.500000,77.250000.
        if (latitude != -9999.0 && longitude != -9999.0) {
            val uri = String.format(
                Locale.ENGLISH, "http://maps.google.com/maps?q=loc:%f,%f",
                latitude, longitude
            )
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            activity.startActivity(intent)
        } else
            showError(getString(StringResourceIds.no_location_found))
    }

    // Opens the voucher link, or copies a plain voucher code to the clipboard.
    private fun handleVoucherInfoClick(activity: RedeemedRewardActivity, voucherCode: String?, it: View) {
        // isVoucherUrl was set in onCreate from the code's prefix. In the link case a null code
        // does nothing.
        if (isVoucherUrl) {
            voucherCode?.let {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(voucherCode)
                activity.startActivity(intent)
            }
        } else {
            // Copies through the application context's clipboard service under the label Copied
            // Text, then confirms with a message dialog.
            val clipboard =
                activity.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Copied Text", voucherCode)
            clipboard.setPrimaryClip(clip)
            DialogHelper.getInstance().showDialog(
                activity,
                false, activity.getString(StringResourceIds.message),
                activity.getString(StringResourceIds.code_copied_to_clipboard)
            )
        }
    }

    /**
     * true makes openUserProfile send the open_my_activity action.
     */
    private fun handleViewInMyActivityClick(activity: RedeemedRewardActivity, it: View) {
        openUserProfile(true)
    }

    /**
     * false makes openUserProfile send the open_browse_all action.
     */
    private fun handleBrowseAllClick(activity: RedeemedRewardActivity, it: View) {
        openUserProfile(false)
    }

    private fun handleBackClick(activity: RedeemedRewardActivity, it: View) {
        activity.navigateBackToRewards()
    }

    // Returns to the rewards list unless the screen was opened from a push notification.
    private fun navigateBackToRewards() {
        // Rebuilds the rewards-list Intent under the same keys this screen read, so the list
        // reopens with the same category, search, sub-category, special deal and sort values. When
        // started from a push notification, no list is opened and the screen only finishes.
        if (!isComingFromPush) {
            val intent = Intent(this, SeeAllRewardsActivity::class.java)
            intent.putExtra("category_slug", categorySlug)
            intent.putExtra("category_name", categoryName)
            intent.putExtra("search_reward", searchQuery)
            intent.putExtra("selected_sub_categories_list", selectedSubCategoriesList)
            intent.putExtra("special_deals_pk", specialDealsPK)
            intent.putExtra("sort_by", sortByValue)
            startActivity(intent)
        } else {
            if (!isFromSearchScreen && !isComingFromPush) {
                openUserProfile(true)
            }
        }
        // Runs on both paths, so leaving through back always removes this screen.
        finish()
    }

    private fun openUserProfile(flag: Boolean) {
        // The target class is looked up by name at run time, so Class.forName throws
        // ClassNotFoundException if no class by that name exists. FLAG_ACTIVITY_REORDER_TO_FRONT
        // brings an existing instance forward instead of stacking a new one.
        val intent = Intent(this, Class.forName("activity.userprofile.MainActivity"))
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        // The action extra is open_my_activity for true and open_browse_all for false.
        if (flag) {
            intent.putExtra("action", "open_my_activity")
        } else {
            intent.putExtra("action", "open_browse_all")

        }
        startActivity(intent)
        // Finishing here removes this screen, so back from the opened screen does not return to
        // the redeemed reward.
        finish()
    }

    /**
     * Every not-available error uses this dialog under the error title, and the true argument is
     * passed unchanged to DialogHelper.
     */
    private fun showError(string: String) {
        DialogHelper.getInstance().showDialog(
            this,
            true,
            getString(StringResourceIds.error),
            string
        )
    }

    /**
     * There is no super call, so navigateBackToRewards replaces the default back handling. It
     * opens the list where needed and then finishes this screen.
     */
    override fun onBackPressed() {
        navigateBackToRewards()
    }
}

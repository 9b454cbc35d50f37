/*
 * Lets the user pick up to three subcategories and a sort order for one reward category, then
 * hands them back as an activity result. onCreate reads the category slug, the current selections
 * and the sort key from the launching intent, checks the matching sort radio button and requests
 * the category's subcategories. onSuccess parses the JSON reply into the subcategories list and
 * adds one checkable chip per entry, pre-checking slugs that were already selected. Radio changes
 * update sortBy, and applyFilters rebuilds selectedSubcategories from the checked chips by
 * position before returning both with RESULT_OK. Back and the back row return RESULT_CANCELED with
 * no extras.
 */
package com.velnelin.rewardsm.module.activities

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.velnelin.rewardsm.module.utils.BaseActivity
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import retrofit2.Call
import retrofit2.Response
import unnamed.ApiCallback
import unnamed.ApiCallback2
import unnamed.ApiEndpoints
import unnamed.ApiRequest.RequestType
import unnamed.ApiService
import unnamed.DialogHelper
import unnamed.LayoutIds2
import unnamed.ResourceIds
import unnamed.ThemeHelper
import unnamed.StringResourceIds
import unnamed.StyleResources
import unnamed.ApiRequest

class RewardsFilterActivity : BaseActivity(), ApiCallback<Any> {

    /**
     * Slug sent with the subcategory request; when it is empty no request is made and no chips
     * appear.
     */
    var categorySlug = ""
    /**
     * Parsed subcategories, kept in the same order as the chips in the chip group, so a chip's
     * position doubles as an index into this list.
     */
    var subcategories: ArrayList<Subcategories> = ArrayList()
    /**
     * Built in onCreate before the network request is sent, so it is ready when createChip runs
     * from onSuccess.
     */
    lateinit var colorStateList: ColorStateList
    /**
     * Holds the slugs received from the caller, which pre-check chips; applyFilters replaces them
     * with the checked chips' slugs and returns them.
     */
    var selectedSubcategories: ArrayList<String> = ArrayList()
    /**
     * Sort key that is returned unchanged unless the user changes the radio selection;
     * onSortChanged shows the values it can take.
     */
    var sortBy = ""

    data class Subcategories(
        val id: Int,
        val name: String,
        val slug: String,
        val isSelected: Boolean
    )

    /**
     * Reports RESULT_CANCELED with an empty intent, the same result onCancelClicked gives.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED, Intent())
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds2.activity_rewards_filter)

        // Unchecked chips are white, checked chips use the dynamic color at 20% alpha
        colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            ),
            intArrayOf(Color.WHITE, Color.parseColor(ThemeHelper.getInstance(this).themeColor.replace("#", "#33")))
        )
        categorySlug = intent?.getStringExtra("category_slug").toString()
        // The caller must supply this list, because the non-null assertion throws if the extra is
        // absent.
        selectedSubcategories = intent?.getStringArrayListExtra("selected_sub_categories_list")!!
        sortBy = intent?.getStringExtra("sort_by").toString()
        // The incoming key may be a display label or one of the short codes "az" and "za" written
        // by onSortChanged, so both forms are matched; for example "za" checks the zToa button.
        // Any unmatched value leaves every button unchecked.
        if (sortBy == getString(StringResourceIds.latest).lowercase(Locale.ENGLISH)) {
            findViewById<AppCompatRadioButton>(ResourceIds.latest).isChecked = true
        } else if (sortBy == getString(StringResourceIds.a_to_z)) {
            findViewById<AppCompatRadioButton>(ResourceIds.aToz).isChecked = true
        } else if (sortBy == "az") {
            findViewById<AppCompatRadioButton>(ResourceIds.aToz).isChecked = true
        } else if (sortBy == getString(StringResourceIds.z_to_a)) {
            findViewById<AppCompatRadioButton>(ResourceIds.zToa).isChecked = true
        } else if (sortBy == "za") {
            findViewById<AppCompatRadioButton>(ResourceIds.zToa).isChecked = true
        }
        // Subcategories are fetched only for a non-empty slug, with a loading message shown while
        // the request runs; the reply arrives in onSuccess.
        if (categorySlug != "") {
            if (DialogHelper.isNetworkAvailable()) {
                ApiService.getInstance(this).api.getRewardSubcategories(
                    DialogHelper.getInstance().headers, categorySlug
                )
                    .enqueue(
                        ApiCallback2(
                            activity = this,
                            callback = this,
                            requestType = ApiRequest.RequestType.REWARD_SUBCATEGORIES,
                            showLoading = true,
                            progressMessage = getString(StringResourceIds.loading_data)
                        )
                    )
            } else {
                // When offline, no chips are built, but the sort order can still be changed and
                // applied.
                DialogHelper.getInstance().showDialog(
                    mContext = this,
                    cancelable = true,
                    title = getString(StringResourceIds.error),
                    message = getString(StringResourceIds.no_internet_connection)
                )
            }
        }

        // The apply text uses the theme color as is, while the checked chip background gets an
        // alpha prefix.
        findViewById<AppCompatButton>(ResourceIds.btnApply).setTextColor(
            Color.parseColor(
                ThemeHelper.getInstance(
                    this
                ).themeColor
            )
        )

        findViewById<LinearLayout>(ResourceIds.llBack).setOnClickListener(::onCancelClicked)
        findViewById<AppCompatButton>(ResourceIds.btnApply).setOnClickListener(::applyFilters)
        // The listener is attached after the isChecked calls above, so restoring the incoming sort
        // does not run onSortChanged.
        findViewById<RadioGroup>(ResourceIds.radioGroup).setOnCheckedChangeListener(::onSortChanged)
    }

    private fun applyFilters(view: View) {
        selectedSubcategories.clear()
        if (findViewById<ChipGroup>(ResourceIds.filterChipGroup).childCount > 0) {
            for (count in 0 until findViewById<ChipGroup>(ResourceIds.filterChipGroup).childCount) {
                // The chip at position count matches subcategories[count] because onSuccess adds
                // chips in list order.
                val chip = findViewById<ChipGroup>(ResourceIds.filterChipGroup).getChildAt(count) as Chip
                if (chip.isChecked()) {
                    selectedSubcategories.add(subcategories.get(count).slug)
                }
            }
        }

        // Example: with four chips checked an error dialog appears and the screen stays open; with
        // three or fewer it finishes with RESULT_OK.
        if (selectedSubcategories.size > 3) {
            DialogHelper.getInstance().showDialog(
                mContext = this,
                cancelable = true,
                title = getString(StringResourceIds.error),
                message = getString(StringResourceIds.at_max_only_3_subcategories)
            )
        } else {
            val intent = Intent()
            intent.putStringArrayListExtra("selected_sub_categories_list", selectedSubcategories)
            intent.putExtra("sort_by", sortBy)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Maps the label of the newly checked button to a sort key: the latest label becomes that
     * label lowercased in the default locale, the a_to_z label becomes "az", the z_to_a label
     * becomes "za", and any other label falls back to "az".
     */
    private fun onSortChanged(group: RadioGroup, id: Int) {
        val selected = findViewById<RadioButton>(id)
        val label = selected.text.toString()

        sortBy = when {
            label == getString(StringResourceIds.latest) -> getString(StringResourceIds.latest).lowercase(
                Locale.getDefault()
            )

            label == getString(StringResourceIds.a_to_z) -> "az"
            label == getString(StringResourceIds.z_to_a) -> "za"
            else -> "az"
        }
    }

    private fun onCancelClicked(view: View) {
        val returnIntent = Intent()
        setResult(RESULT_CANCELED, returnIntent)
        finish()
    }

    /**
     * Expects the body to turn into a JSON array of objects, each with a "sub_categories" array
     * whose entries carry "name" and "slug".
     */
    override fun onSuccess(response: Response<Any>, requestType: RequestType) {

        val resString = "" + response.body()
        try {
            val jRoot = JSONArray(resString)
            val rawLen = jRoot.length()
            if (rawLen > 0) {
                for (i in 0 until rawLen) {
                    val jOb = jRoot.getJSONObject(i)
                    val jSubCategories = jOb.getJSONArray("sub_categories")
                    if (jSubCategories.length() > 0) {
                        findViewById<AppCompatTextView>(ResourceIds.tvLblSelectCategory).visibility =
                            View.VISIBLE
                        for (j in 0 until jSubCategories.length()) {
                            val subC = jSubCategories.getJSONObject(j)
                            val definition = subC.getString("name")
                            val term = subC.getString("slug")
                            // Slugs passed in by the caller pre-check their chips, so reopening
                            // the screen shows the earlier choices.
                            val isChecked = selectedSubcategories.contains(term)

                            // The chip id is the index of the parent category
                            subcategories.add(Subcategories(i, definition, term, isChecked))
                        }
                    } else {
                        findViewById<AppCompatTextView>(ResourceIds.tvLblSelectCategory).visibility =
                            View.GONE
                    }
                }
            }

            // Chips are added only after the whole array is parsed. If a JSONException is thrown
            // partway through, no chips are added, although subcategories may already hold some
            // entries.
            if (subcategories.size > 0) {
                for (subcategory in subcategories) {
                    findViewById<ChipGroup>(ResourceIds.filterChipGroup).addView(
                        createChip(
                            subcategory
                        )
                    )
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the error's localized message; the screen stays open, so a sort order can still be
     * applied.
     */
    override fun onFailure(call: Call<Response<Any>>, t: Throwable, requestType: RequestType) {
        val m = t.localizedMessage
        DialogHelper.getInstance().showDialog(
            mContext = this,
            cancelable = true,
            title = getString(StringResourceIds.error),
            message = m
        )
    }

    /**
     * Builds a checkable chip that shows the subcategory name and uses the shared color state
     * list; entries that were preselected start both selected and checked.
     */
    fun createChip(subcategory: Subcategories): Chip {
        val chip = Chip(this, null)
        chip.text = subcategory.name
        chip.isCheckable = true
        chip.id = subcategory.id
        chip.setTextAppearanceResource(StyleResources.chipTextAppearance)
        chip.chipBackgroundColor = colorStateList
        if (subcategory.isSelected) {
            chip.isSelected = true
            chip.isChecked = true
        }
        return chip
    }
}

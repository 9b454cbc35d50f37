/*
 * Shows the user's saved addresses and lets them add, edit, delete or mark one as default, then
 * hands the chosen address back to the calling activity as the "user_address" extra. onCreate
 * loads the list through ApiService with this activity as callback. Results return in onSuccess or
 * onFailure, branched on the RequestType given with each request. Row actions from the adapter
 * record editPosition (and, for delete, the address id) before a request starts, and onSuccess
 * reads those fields when the server replies. Adding and editing happen in
 * PhysicalProductAddressActivity, whose result comes back through onActivityResult under request
 * code 500.
 */
package com.velnelin.rewardsm.module.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnelin.rewardsm.module.utils.BaseActivity
import retrofit2.Call
import retrofit2.Response
import unnamed.AddressAdapter
import unnamed.AddressListResponse
import unnamed.AddressModel
import unnamed.AddressOptionsFragment
import unnamed.ApiCallback
import unnamed.ApiCallback2
import unnamed.ApiRequest.RequestType
import unnamed.ApiService
import unnamed.DialogHelper
import unnamed.LayoutIds2
import unnamed.ResourceIds
import unnamed.ThemeHelper
import unnamed.StringResourceIds
import java.util.ArrayList

open class NewAddressActivity : BaseActivity(), ApiCallback<Any?>, AddressOptionsFragment.Listener {
    /**
     * Read from the launching intent's "delivery_fees" extra, or 0 when absent. It is shown in the
     * info text and forwarded to the address editor.
     */
    private var deliveryFees = 0
    private lateinit var adapter: AddressAdapter
    /**
     * Set only by the adapter's onSelected callback and cleared when the selected row is deleted.
     * onProceedClick will not finish while it is null.
     */
    private var selectedAddress: AddressModel? = null

    /**
     * Adapter position of the row most recently edited, deleted or made default, and -1 until one
     * is. The delete and make-default success handlers do nothing at -1. Each new row action
     * overwrites it.
     */
    private var editPosition = -1
    /**
     * Holds the id argument from onDelete, which onDeleteConfirmed later sends to deleteAddress.
     * It is -1 until a delete is requested.
     */
    private var deletePosition = -1

    private lateinit var sharedDatabase: ThemeHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds2.activity_new_address)
        sharedDatabase = ThemeHelper.getInstance(this)
        val primaryColor = Color.parseColor(
            ThemeHelper.getInstance(this).themeColor
        )
        val layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter starts empty. Rows arrive from the ADDRESSES_LIST response and from editor
        // results.
        adapter =
            AddressAdapter(this, ArrayList(), primaryColor)

        findViewById<RecyclerView>(ResourceIds.rvAddresses).layoutManager = layoutManager
        findViewById<RecyclerView>(ResourceIds.rvAddresses).adapter = adapter

        //updating style
        val background = GradientDrawable()
        background.setColor(primaryColor)
        background.cornerRadius = 8f
        findViewById<Button>(ResourceIds.btnProceed).background = background

        findViewById<AppCompatTextView>(ResourceIds.tvAddNew).setTextColor(primaryColor)
        findViewById<AppCompatTextView>(ResourceIds.tvAddFirst).setTextColor(primaryColor)

        //getting delivery fees
        deliveryFees = when (val intent = intent) {
            null -> 0
            else -> when (val extras = intent.extras) {
                null -> 0
                else -> extras.getInt("delivery_fees", 0)
            }
        }

        //updating fees info message
        findViewById<AppCompatTextView>(ResourceIds.tvDeliveryFeeInfo).text =
            getString(StringResourceIds.product_delivery_fees_info, deliveryFees)

        //launching addresses API
        if (DialogHelper.isNetworkAvailable())
            // The ApiCallback2 is built with this activity in both argument slots and a loading
            // message. The RequestType it carries is what onSuccess switches on. Without network,
            // a dialog is shown and the list stays empty.
            ApiService.getInstance(this).addressesList(
                DialogHelper.getInstance().headers,
                ApiCallback2(
                    this@NewAddressActivity, this@NewAddressActivity,
                    true, getString(StringResourceIds.loading_data),
                    RequestType.ADDRESSES_LIST
                )
            )
        else DialogHelper.getInstance().showDialog(
            this, true,
            getString(StringResourceIds.error),
            getString(StringResourceIds.no_internet_connection)
        )

        //setting click listeners on 'add new', 'back' and 'proceed' buttons
        findViewById<AppCompatTextView>(ResourceIds.tvAddNew).setOnClickListener{ onAddFirstClick(it) }
        // onAddFirstClick and onAddNewClick do the same thing, so which handler each view gets
        // does not change behaviour.
        findViewById<AppCompatTextView>(ResourceIds.tvAddFirst).setOnClickListener{ onAddNewClick(it) }
        findViewById<LinearLayout>(ResourceIds.back).setOnClickListener{ onBackClick(it) }
        findViewById<Button>(ResourceIds.btnProceed).setOnClickListener{ onProceedClick(it) }

        adapter.setOptionClickListener(object: AddressAdapter.OptionClickListener {

            override fun onEdit(position: Int, address: AddressModel) {
                editPosition = position
                // Opens the editor in edit mode. The edited result is matched back by pk in
                // onActivityResult, not by this position.
                startAddressEditor(deliveryFees, true, address)
            }

            override fun onDelete(position: Int, id: Int) {
                editPosition = position
                // The row position and the address id are kept so the delete request and its
                // success handler can use them after the confirmation fragment answers through
                // onDeleteConfirmed.
                deletePosition = id

                val fragment = AddressOptionsFragment()
                supportFragmentManager.beginTransaction().apply {
                    add(fragment, fragment.tag)
                    commit()
                }
            }

            override fun onSetDefault(position: Int, id: Int) {
                editPosition = position
                if (DialogHelper.isNetworkAvailable())
                    // On success, the server's reply replaces this row and moves it to the top in
                    // onSuccess.
                    ApiService.getInstance(this@NewAddressActivity).makeDefaultAddress(
                        DialogHelper.getInstance().headers, id,
                        ApiCallback2(
                            this@NewAddressActivity, this@NewAddressActivity,
                            true, getString(StringResourceIds.updating_data),
                            RequestType.MAKE_DEFAULT_ADDRESS
                        )
                    ) else DialogHelper.getInstance().showDialog(
                        this@NewAddressActivity, true,
                        getString(StringResourceIds.error),
                        getString(StringResourceIds.no_internet_connection)
                    )
            }

            override fun onSelected(chosen: AddressModel) {
                selectedAddress = chosen
            }

            override fun onItemsChanged(itemCount: Int) {
                // Only the empty case is handled here, so a non-empty count never hides the empty
                // view through this callback.
                if (itemCount == 0)
                    setErrorViewVisible(true)
            }
        })
    }

    override fun onDeleteConfirmed(confirmed: Boolean) {
        // The when has only an else branch, so the stored id is sent as it is whenever the user
        // confirms. Declining does nothing.
        if (confirmed) when (val type = deletePosition) {
            else -> if (DialogHelper.isNetworkAvailable())
                ApiService.getInstance(this).deleteAddress(
                    DialogHelper.getInstance().headers, type,
                    ApiCallback2(
                        this, this,
                        true, getString(StringResourceIds.deleting),
                        RequestType.DELETE_ADDRESS
                    )
                ) else DialogHelper.getInstance().showDialog(
                    this, true,
                    getString(StringResourceIds.error),
                    getString(StringResourceIds.no_internet_connection)
                )
        }
    }

    //region render views
    private fun setErrorViewVisible(visible: Boolean) {
        // The empty view is shown exactly when the list, proceed button and fee info are hidden.
        // Each call switches all four.
        if (visible) {
            findViewById<LinearLayout>(ResourceIds.llErrorView).visibility = View.VISIBLE
            findViewById<NestedScrollView>(ResourceIds.nestedScroll).visibility = View.GONE
            findViewById<Button>(ResourceIds.btnProceed).visibility = View.GONE
            findViewById<AppCompatTextView>(ResourceIds.tvDeliveryFeeInfo).visibility = View.GONE
        } else {
            findViewById<NestedScrollView>(ResourceIds.nestedScroll).visibility = View.VISIBLE
            findViewById<LinearLayout>(ResourceIds.llErrorView).visibility = View.GONE
            findViewById<Button>(ResourceIds.btnProceed).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ResourceIds.tvDeliveryFeeInfo).visibility = View.VISIBLE
        }
    }
    //endregion

    //region click events
    fun onAddFirstClick(itemView: View?) {
        startAddressEditor(deliveryFees, false, null)
    }

    fun onAddNewClick(itemView: View?) {
        startAddressEditor(deliveryFees, false, null)
    }

    fun onBackClick(itemView: View?) {
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    /**
     * Finishes with RESULT_OK and the chosen address under "user_address". With nothing selected,
     * only an error dialog is shown.
     */
    fun onProceedClick(itemView: View?) = when (val address = selectedAddress) {
        null -> DialogHelper.getInstance().showDialog(this, true,
                    getString(StringResourceIds.error), getString(StringResourceIds.pls_select_address)
        ) else -> {
            //this app package requires a province on the address
            if (sharedDatabase.buildConfig == "com.rewardz.ttts") {
                if (TextUtils.isEmpty(address.province?.trim()))
                    DialogHelper.getInstance().showDialog(this, true,
                            getString(StringResourceIds.error), getString(StringResourceIds.pls_set_province)
                    )
                else
                    Intent().apply {
                        putExtra("user_address", address)
                        setResult(RESULT_OK, this)
                        finish()
                    }
            }
            else
                Intent().apply {
                    putExtra("user_address", address)
                    setResult(RESULT_OK, this)
                    finish()
                }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results for request code 500, the code startAddressEditor uses, are handled. A
        // cancelled editor changes nothing.
        if (resultCode == RESULT_OK)
            when (requestCode) {
                500 -> data?.let {
                    val address: AddressModel? = it.getParcelableExtra("user_address")
                    // There are three outcomes. An edit replaces the row with the same pk, a newly
                    // saved address is appended, and any other returned address is passed straight
                    // back to this activity's caller.
                    if (it.getBooleanExtra("is_edit", false)) {
                        address?.let { a ->
                            when (val index = adapter.addresses.indexOfFirst { item ->
                                a.pk == item.pk
                            }) {
                                else -> when {
                                    // An edited address whose pk is not in the list is dropped,
                                    // but the success dialog below still shows.
                                    index > -1 -> {
                                        adapter.addresses[index] = a
                                        adapter.notifyItemChanged(index)
                                    }
                                }
                            }
                        }

                        DialogHelper.getInstance().showDialog(
                            this, false,
                            getString(StringResourceIds.message), getString(StringResourceIds.update_address_success)
                        )
                    } else if (it.getBooleanExtra("is_saved_address", false)) {
                        // The empty view is hidden first, since the list may have been empty
                        // before this addition.
                        setErrorViewVisible(false)
                        address?.also { a ->
                            adapter.addresses.add(a)
                            adapter.notifyItemInserted(
                                adapter.addresses.size - 1
                            )
                        }
                        DialogHelper.getInstance().showDialog(
                            this, false,
                            getString(StringResourceIds.message), getString(StringResourceIds.new_address_success)
                        )
                    } else address?.let {
                        Intent().apply {
                            putExtra("user_address", it)
                            setResult(RESULT_OK, this)
                            finish()
                        }
                    }
                }
            }
    }

    /**
     * The extras tell the editor the fee, whether it is editing, and which address to prefill
     * (null when adding). Request code 500 routes its result to onActivityResult.
     */
    fun startAddressEditor(
        deliveryFees: Int, isEdit: Boolean, address: AddressModel?
    ) {
        val intent = Intent(this, PhysicalProductAddressActivity::class.java)
            .apply {
                putExtra("delivery_fees", deliveryFees)
                putExtra("is_edit", isEdit)
                putExtra("user_address", address)
            }
        startActivityForResult(intent, 500)
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED, Intent())
        super.onBackPressed()
        finish()
    }
    //endregion

    //region API callbacks
    override fun onSuccess(response: Response<Any?>, requestType: RequestType?) {
        when (requestType) {
            // Results are appended to any rows already present rather than replacing them. A count
            // of 0 shows the empty view instead.
            RequestType.ADDRESSES_LIST -> (response.body() as AddressListResponse).apply {
                if (count == 0)
                    setErrorViewVisible(true)
                else {
                    setErrorViewVisible(false)
                    adapter.addresses.addAll(results)
                    adapter.notifyDataSetChanged()
                }
            }
            RequestType.DELETE_ADDRESS -> {
                val index = editPosition
                if (index > -1) {
                    // editPosition is the adapter position saved when delete was tapped, and
                    // removeAt uses it directly.
                    val removed = adapter.addresses.removeAt(index)
                    if (removed.pk == selectedAddress?.pk)
                        selectedAddress = null
                    adapter.notifyItemRemoved(index)
                    // The remaining rows shift after removal, so the whole range is rebound. The
                    // listener call then shows the empty view if no rows remain.
                    adapter.notifyItemRangeChanged(0, adapter.addresses.size)
                    adapter.mOnAddressOptionClickListener.onItemsChanged(adapter.addresses.size)
                }
            }
            RequestType.MAKE_DEFAULT_ADDRESS -> {
                // Example: with rows [A (default), B, C] and C made default at editPosition 2, A's
                // is_default is cleared and C is removed. The server's copy C' is then inserted at
                // the top, giving [C', A, B], and the full range is rebound.
                val data = response.body() as AddressModel
                when (val indexToEdit = editPosition) {
                    else -> when {
                        indexToEdit > -1 ->
                            with(adapter.addresses) {
                                val indexToUnset = indexOfFirst { it.is_default }
                                if (indexToUnset > -1)
                                    get(indexToUnset).is_default = false
                                removeAt(indexToEdit)
                                add(0, data)
                                adapter.notifyItemRangeChanged(0, size)
                            }
                    }
                }
            }
            else -> {}
        }
    }

    override fun onFailure(call: Call<Response<Any?>>, t: Throwable, requestType: RequestType?) {
        // Every request type gets the same error dialog. A null localized message shows an empty
        // body.
        DialogHelper.getInstance().showDialog(
            this, true,
            getString(StringResourceIds.error),
            t.localizedMessage ?: ""
        )
    }
    //endregion
}

/*
 * Shows one status-filtered list of receipts, with pull-to-refresh and an upload button.
 * newInstance puts only the status type in the arguments; the receipt list and refresh listener go
 * into companion fields shared by all instances. onViewCreated reads them back and, for the
 * requested type, appends receipts with the matching status code to a shared per-status list. It
 * binds that list to a ReceiptAdapter, or shows an empty-state message when nothing matches. The
 * floating button opens a multi-select image picker, and onActivityResult forwards the picked
 * files to PickImageUploadReceiptActivity. Pull-to-refresh is passed to the stored
 * RefreshListener.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import activity.luxottica.PickImageUploadReceiptActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.nguyenhoanglam.imagepicker.model.Image
import com.nguyenhoanglam.imagepicker.model.ImagePickerConfig
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity
import crimson.fullerton.rewardz.R
import java.io.File

class ReceiptListFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Message view inside the empty-state layout, assigned in onViewCreated; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var noDataText: TextView
    companion object {
        /**
         * Reassigned by every onAttach and shared across instances, so strings and the layout
         * manager use the context of the most recently attached fragment.
         */
        var appContext: Context? = null
        /**
         * Only the status type goes into the arguments; the list and listener are written to
         * companion fields, so each call replaces them for every existing instance too.
         */
        fun newInstance(
            passedContext: Context,
            onRefreshListener: RefreshListener,
            receiptStatusType: ApiRequest.ReceiptStatusType,
            receiptList: ArrayList<Receipt>
        ): ReceiptListFragment {
            val args = Bundle()
            val fragment = ReceiptListFragment()
            args.putSerializable("ARG_LIST_TYPE", receiptStatusType)
            fragment.setArguments(args)
            receipts = receiptList
            refreshListener = onRefreshListener
            return fragment
        }

        /**
         * Lives in the companion, so the value from the latest newInstance call applies to all
         * instances.
         */
        private var refreshListener: RefreshListener? = null
        private var receipts: ArrayList<Receipt> = ArrayList<Receipt>()
        /**
         * Per-status lists in the companion; onViewCreated appends to the one matching the
         * requested type and hands that same list to the adapter.
         */
        private val processingReceipts: ArrayList<Receipt> = ArrayList<Receipt>()
        private val approvedReceipts: ArrayList<Receipt> = ArrayList<Receipt>()
        private val rejectedReceipts: ArrayList<Receipt> = ArrayList<Receipt>()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context
    }


    /**
     * Called by the swipe layout registered in onViewCreated; when a listener is present, the
     * spinner keeps running until the listener's own code stops it.
     */
    override fun onRefresh() {
        // Stops the spinner if newInstance never set a listener.
        refreshListener?.onRefresh() ?: run { view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)?.isRefreshing = false }
    }

    /**
     * Callback supplied to newInstance and invoked on every pull-to-refresh.
     */
    interface RefreshListener {
        fun onRefresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_receipt_status_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The search is limited to the noDataLayout subtree, so tvNoData is found inside that
        // container only.
        noDataText = requireView().findViewById<View>(ViewIds.noDataLayout)
            .findViewById(R.id.tvNoData)

        noDataText.setText(appContext?.getString(R.string.no_data_to_display))

        requireView().findViewById<RecyclerView>(ViewIds.rvReceipt).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Hide the FAB while scrolling down, show it again while scrolling up
                if (dy > 0) {
                    // dy is positive while content moves toward later items; checking visibility
                    // first means hide or show runs only when the state would actually change.
                    if (this@ReceiptListFragment.view?.findViewById<FloatingActionButton>(ViewIds.fab)?.getVisibility() == View.VISIBLE) {
                        this@ReceiptListFragment.view?.findViewById<FloatingActionButton>(ViewIds.fab)?.hide()
                    }
                } else if (dy < 0) {
                    if (this@ReceiptListFragment.view?.findViewById<FloatingActionButton>(ViewIds.fab)?.getVisibility() != View.VISIBLE) {
                        this@ReceiptListFragment.view?.findViewById<FloatingActionButton>(ViewIds.fab)?.show()
                    }
                }
            }
        })

        // The upload button opens the picker; the picked images open the upload screen, one page each.
        requireView().findViewById<FloatingActionButton>(ViewIds.fab).setOnClickListener {
            // Request code 100 is matched again in onActivityResult; multiple mode lets several
            // images be picked in one pass.
            startActivityForResult(Intent(requireContext(), ImagePickerActivity::class.java)
                .putExtra("ImagePickerConfig", ImagePickerConfig().apply { isMultipleMode = true }), 100)
        }

        // The refresh spinner cycles through these three colours.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).setColorSchemeResources(
            android.R.color.black, android.R.color.holo_green_dark, android.R.color.holo_blue_dark)
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).setOnRefreshListener(this)


        // This is an alias of the companion list, not a copy, so the ALL branch shows that shared
        // list directly.
        val allReceipts = receipts
        // arguments!! throws if the fragment was built without a Bundle, and the cast needs
        // ARG_LIST_TYPE to hold a ReceiptStatusType.
        when (arguments!!.getSerializable("ARG_LIST_TYPE") as ApiRequest.ReceiptStatusType) {
            ApiRequest.ReceiptStatusType.APPROVED -> {
                // Only indices from StringUtils.indexRange whose receipt has status 1 are kept,
                // then appended in index order. For example, if indexRange yields 0..2 over
                // statuses [1,0,1], the indices become [0,2], so the first and third receipts are
                // added.
                val approvedIndex = StringUtils.indexRange(approvedReceipts, allReceipts, 0)
                val approvedIndexList = ArrayList<Int>()
                for (i in approvedIndex) {
                    if (allReceipts[i].status == 1) {
                        approvedIndexList.add(i)
                    }
                }
                for (i in approvedIndexList) {
                    approvedReceipts.add(allReceipts[i])
                }
                requireView().findViewById<RecyclerView>(ViewIds.rvReceipt).adapter = ReceiptAdapter(requireContext(), approvedReceipts)
                // Replaces the generic no-data text set above with the approved-specific message.
                if (approvedReceipts.size == 0) {
                    showEmptyState(true)
                    noDataText.setText(appContext?.getString(R.string.no_receipts_approved))
                } else {
                    showEmptyState(false)
                }
            }
            ApiRequest.ReceiptStatusType.PROCESSING -> {
                // Same filtering as the approved branch, keeping status 0.
                val processingIndex = StringUtils.indexRange(processingReceipts, allReceipts, 0)
                val processingIndexList = ArrayList<Int>()
                for (i in processingIndex) {
                    if (allReceipts[i].status == 0) {
                        processingIndexList.add(i)
                    }
                }
                for (i in processingIndexList) {
                    processingReceipts.add(allReceipts[i])
                }
                requireView().findViewById<RecyclerView>(ViewIds.rvReceipt).adapter = ReceiptAdapter(requireContext(), processingReceipts)
                if (processingReceipts.size == 0) {
                    showEmptyState(true)
                    noDataText.setText(appContext?.getString(R.string.no_receipts_processing))
                } else {
                    showEmptyState(false)
                }
            }
            ApiRequest.ReceiptStatusType.REJECTED -> {
                // Same filtering again, keeping status 2.
                val rejectedIndex = StringUtils.indexRange(rejectedReceipts, allReceipts, 0)
                val rejectedIndexList = ArrayList<Int>()
                for (i in rejectedIndex) {
                    if (allReceipts[i].status == 2) {
                        rejectedIndexList.add(i)
                    }
                }
                for (i in rejectedIndexList) {
                    rejectedReceipts.add(allReceipts[i])
                }
                requireView().findViewById<RecyclerView>(ViewIds.rvReceipt).adapter = ReceiptAdapter(requireContext(), rejectedReceipts)
                if (rejectedReceipts.size == 0) {
                    showEmptyState(true)
                    noDataText.setText(appContext?.getString(R.string.no_receipts_rejected))
                } else {
                    showEmptyState(false)
                }
            }
            // ALL skips filtering and shows every receipt given to newInstance.
            ApiRequest.ReceiptStatusType.ALL -> {
                requireView().findViewById<RecyclerView>(ViewIds.rvReceipt).adapter = ReceiptAdapter(requireContext(), allReceipts)
                if (allReceipts.size == 0) {
                    showEmptyState(true)
                    noDataText.setText(appContext?.getString(R.string.no_receipts_uploaded))
                } else {
                    showEmptyState(false)
                }
            }
        }
        // A RecyclerView lays out nothing without a layout manager; this one is built from
        // appContext rather than requireContext.
        requireView().findViewById<RecyclerView>(ViewIds.rvReceipt).layoutManager = LinearLayoutManager(appContext)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // picked is null when data is null or carries no such extra.
        val picked = data?.getParcelableArrayListExtra<Image>("ImagePickerImages")
        // A cancelled pick, a different request code or an empty selection leaves the screen
        // unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && !picked.isNullOrEmpty()) {
            // Each picked image becomes an ImageSource made from a file Uri of its path plus the
            // raw path, collected into an ArrayList for the parcelable extra.
            startActivity(Intent(requireContext(), PickImageUploadReceiptActivity::class.java).putParcelableArrayListExtra("imageList",
                ArrayList(picked.map { ImageSource(Uri.fromFile(File(it.path)), it.path) })))
        }
    }

    /**
     * Shows exactly one of the empty-state layout and the list; GONE also releases the hidden
     * view's space.
     */
    private fun showEmptyState(b: Boolean) {
        if (b) {
            requireView().findViewById<View>(ViewIds.noDataLayout).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(ViewIds.rvReceipt).visibility = View.GONE
        } else {
            requireView().findViewById<View>(ViewIds.noDataLayout).visibility = View.GONE
            requireView().findViewById<RecyclerView>(ViewIds.rvReceipt).visibility = View.VISIBLE
        }
    }
}

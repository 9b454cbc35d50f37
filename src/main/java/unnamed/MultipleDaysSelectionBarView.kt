/*
 * Shows the picked calendar days as a horizontal, scrollable strip inside a layout inflated from a
 * ViewStub. The first read of daysAdapter builds the adapter and configures the recycler view
 * once, through the lazy delegate. setPickedDays maps the dates into data holders on the default
 * dispatcher, then switches to the main thread to submit them and toggle the empty-state text.
 * Each call cancels the previous call's job before it launches a new one, and all the work runs in
 * the scope passed to the constructor.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewStub
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.aminography.primedatepicker.R
import com.aminography.primedatepicker.calendarview.other.TouchControllableRecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MultipleDaysSelectionBarView(
    viewStub: ViewStub,
    private val direction: LayoutDirection,
    private val coroutineScope: CoroutineScope
) : SelectionBarView(R.layout.selection_bar_multiple_days_container, viewStub), SelectionBar {

    /**
     * Job of the latest setPickedDays call, kept so the next call can cancel it.
     */
    private var pickedJob: Job? = null

    /**
     * Runs once, on the first access to daysAdapter, so the recycler view gets its layout manager,
     * adapter and decoration exactly once, however often setPickedDays runs.
     */
    private val daysAdapterLazy = lazy {
        val daysAdapter = DaysAdapter().apply {
            listener = SelectionListener(this@MultipleDaysSelectionBarView)
        }
        rootView.findViewById<TouchControllableRecyclerView>(R.id.recyclerView).apply {
            val context = (this as View).context
            // With RTL the horizontal list is laid out in reverse, so the first day sits at the
            // right edge.
            val reverseLayout = direction == LayoutDirection.RTL
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, reverseLayout)
            adapter = daysAdapter
            isNestedScrollingEnabled = false
            setSpeedFactor(2.5f)
            addItemDecoration(SpacingDecoration(rootView.context))
        }
        daysAdapter
    }
    override val daysAdapter by daysAdapterLazy

    var onDayPicked: ((CalendarDate) -> Unit)? = null
    var dayTextFormatter: ((CalendarDate) -> String)? = null
    var dayDescriptionFormatter: ((CalendarDate) -> String)? = null

    override fun setPickedDays(dates: List<CalendarDate>?) {
        pickedJob?.cancel()
        pickedJob = coroutineScope.launch(Dispatchers.Default) {
            // A null list does nothing and the adapter keeps what it showed; an empty list maps to
            // an empty holder list and falls into the placeholder branch below.
            dates?.map { PickedDayDataHolder(it.dateKey(), it, dayTextFormatter, dayDescriptionFormatter) }?.let { daysDataHolders ->
                withContext(Dispatchers.Main) {
                    // Read before submitList so the new size can be compared with what was shown;
                    // the placeholder counts as one item here.
                    val old = daysAdapter.itemCount
                    // If no days are picked, the text is shown and a single PlaceholderDay is
                    // submitted, so the strip never goes empty.
                    val items = daysDataHolders.takeIf { it.isNotEmpty() }?.also {
                        rootView.findViewById<AppCompatTextView>(R.id.emptyStateTextView).visibility = View.GONE
                    } ?: run {
                        rootView.findViewById<AppCompatTextView>(R.id.emptyStateTextView).visibility = View.VISIBLE
                        arrayListOf(PlaceholderDay())
                    }
                    // The call below fires only when more than two days are picked and the count
                    // is larger than before; for example, old 3 and new 4 triggers it, while old 1
                    // and new 2 does not.
                    daysAdapter.submitList(items)
                    // scrolls to the newest picked day when the list has grown
                    if (daysDataHolders.size > 2 && old < daysDataHolders.size) rootView.findViewById<TouchControllableRecyclerView>(R.id.recyclerView).b(daysDataHolders.size - 1)
                }
            }
        }
    }

    /**
     * Uses shape_rectangle_4 as the divider between days; if the drawable cannot be resolved,
     * DividerItemDecoration keeps its default divider.
     */
    class SpacingDecoration(context: Context) : DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL) {
        init {
            ContextCompat.getDrawable(context, R.drawable.shape_rectangle_4)?.run(::setDrawable)
        }
    }
}

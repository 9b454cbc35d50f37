/*
 * Draws a divider drawable below each item in a vertical list, or to its right in a horizontal
 * one, skipping some items. getItemOffsets reserves the divider's space and, on its first call,
 * records the LinearLayoutManager's orientation. onDraw then paints the divider into that reserved
 * strip at each visible child's edge. Both steps share one skip test: it needs an adapter
 * position, excludes the last item, casts the adapter to MonthListAdapter and checks
 * a(position).e.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aminography.primedatepicker.calendarview.adapter.MonthListAdapter
import kotlin.math.roundToInt

class DividerDecoration(private val divider: Drawable?) : RecyclerView.ItemDecoration() {

    /**
     * Cached on the first getItemOffsets call and never refreshed, so a later change of the layout
     * manager's orientation is not picked up.
     */
    private var orientation: Int? = null
    /**
     * Reused for every child on every frame to avoid allocating a Rect inside the draw loops.
     */
    private val mBounds = Rect()

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        if (orientation == null) {
            if (parent.layoutManager is LinearLayoutManager) {
                orientation = (parent.layoutManager as LinearLayoutManager).orientation
            } else {
                throw IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.")
            }
        }

        val position = parent.getChildAdapterPosition(view)

        // no divider after the last item or after items that don't ask for one
        if (position == RecyclerView.NO_POSITION || position == parent.adapter!!.itemCount - 1 || !(parent.adapter as MonthListAdapter).a(
                position
            ).e
        ) {
            outRect.setEmpty()
        } else if (divider == null) {
            // A null divider reserves no space, and onDraw returns early for it as well.
            outRect.set(0, 0, 0, 0)
        } else {
            if (orientation == RecyclerView.VERTICAL) {
                // For example, a divider with intrinsicHeight 2 adds 2 pixels below the item,
                // which is the strip drawVertical later paints.
                outRect.set(0, 0, 0, divider.intrinsicHeight)
            } else {
                outRect.set(0, 0, divider.intrinsicWidth, 0)
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null || divider == null) return

        if (orientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }

    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val left: Int
        val right: Int

        // With clipToPadding on, the divider spans only the padded content width, and the clip
        // stops dividers of partly scrolled children from painting into the padding.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left, parent.paddingTop, right, parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)

            if (position == RecyclerView.NO_POSITION || position == parent.adapter!!.itemCount - 1 || !(parent.adapter as MonthListAdapter).a(
                    position
                ).e
            ) {
                continue
            }

            parent.getDecoratedBoundsWithMargins(child, mBounds)
            // Adds translationY so the divider follows animated items. For example, a decorated
            // bottom of 100, translationY 3.4 and intrinsicHeight 2 give bottom 103 and top 101.
            val bottom = mBounds.bottom + child.translationY.roundToInt()
            val top = bottom - divider!!.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
        // Pairs with save() so the padding clip does not leak into later drawing on this canvas.
        canvas.restore()
    }

    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val top: Int
        val bottom: Int

        if (parent.clipToPadding) {
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
            canvas.clipRect(
                parent.paddingLeft, top, parent.width - parent.paddingRight, bottom
            )
        } else {
            top = 0
            bottom = parent.height
        }

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)

            if (position == RecyclerView.NO_POSITION || position == parent.adapter!!.itemCount - 1 || !(parent.adapter as MonthListAdapter).a(
                    position
                ).e
            ) {
                continue
            }


            parent.layoutManager!!.getDecoratedBoundsWithMargins(child, mBounds)
            // For example, a decorated right of 200, translationX -1.6 and intrinsicWidth 3 give
            // right 198 and left 195.
            val right = mBounds.right + child.translationX.roundToInt()
            val left = right - divider!!.intrinsicWidth
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
        canvas.restore()
    }
}

/*
 * Linear layout manager that turns off scrolling in both directions and gives items equal shares
 * of the available length along its orientation. Each layout-params factory passes its result
 * through applyEqualSpan, which divides the padded width or height by the current item count.
 */
package com.velnelin.rewardsm.module.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpanningLinearLayoutManager extends LinearLayoutManager {

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    public SpanningLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SpanningLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only the axis of the orientation changes; the other dimension keeps whatever the params
     * already had. Example: width 1000 px, left and right padding 20 each, 3 items gives round(960
     * / 3) = 320 px per item. The value uses the size and item count at the moment the params are
     * generated.
     */
    public final RecyclerView.LayoutParams applyEqualSpan (RecyclerView.LayoutParams layoutParams){
        if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
            layoutParams.width = (int) Math
                    .round((double) (getWidth() - getPaddingRight() - getPaddingLeft())
                            / getItemCount());
        } else if (getOrientation() == LinearLayoutManager.VERTICAL) {
            layoutParams.height = (int) Math
                    .round((double) (getHeight() - getPaddingBottom() - getPaddingTop())
                            / getItemCount());
        }
        return layoutParams;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        RecyclerView.LayoutParams layoutParams = super.generateDefaultLayoutParams();
        return applyEqualSpan(layoutParams);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
        RecyclerView.LayoutParams layoutParams = super.generateLayoutParams(context, attrs);
        return applyEqualSpan(layoutParams);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        RecyclerView.LayoutParams lp = super.generateLayoutParams(layoutParams);
        return applyEqualSpan(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Validation is left to LinearLayoutManager; params are not checked against the equal
        // span.
        return super.checkLayoutParams(lp);
    }

}

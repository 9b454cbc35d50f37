package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds several DataSets and caches their overall and per-axis value ranges. Call calcMinMax again
 * after changing the sets.
 */
public abstract class ChartData<T extends se0<? extends td0>> {
	/**
	 * -Float.MAX_VALUE and Float.MAX_VALUE mean "no value yet". getYMax and getYMin test for these
	 * exact sentinels.
	 */
	public float mYMax = -Float.MAX_VALUE;
	public float mYMin = Float.MAX_VALUE;
	public float mXMax = -Float.MAX_VALUE;
	public float mXMin = Float.MAX_VALUE;
	public float mLeftAxisMax = -Float.MAX_VALUE;
	public float mLeftAxisMin = Float.MAX_VALUE;
	public float mRightAxisMax = -Float.MAX_VALUE;
	public float mRightAxisMin = Float.MAX_VALUE;

	/** list that holds all DataSets the ChartData object represents */
	public List<T> mDataSets;

	public ChartData() {
		mDataSets = new ArrayList<T>();
	}

	/**
	 * constructor for adding DataSet objects to the data object
	 */
	public ChartData(T... sets) {
		this.mDataSets = new ArrayList<T>();
		Collections.addAll(mDataSets, sets);
		calcMinMax();
	}

	/**
	 * One data object can have multiple different DataSets inside
	 */
	public ChartData(List<T> sets) {
		// The list is stored as passed, not copied.
		this.mDataSets = sets;
		calcMinMax();
	}

	/**
	 * Calculates the minimum and maximum values over all DataSets and the
	 * value range of each axis.
	 */
	public void calcMinMax() {

		// With a null list, calcMinMax returns early and the previous bounds are kept.
		if (mDataSets == null) return;

		// Resets the bounds so a recalculation does not keep extremes from removed sets.
		mYMax = -Float.MAX_VALUE;
		mYMin = Float.MAX_VALUE;
		mXMax = -Float.MAX_VALUE;
		mXMin = Float.MAX_VALUE;

		for (T set : mDataSets) {
			if (mYMax < set.q()) mYMax = set.q();
			if (mYMin > set.Q()) mYMin = set.Q();
			if (mXMax < set.O()) mXMax = set.O();
			if (mXMin > set.n()) mXMin = set.n();
			if (set.a0() == kd0.a.LEFT) {
				if (mLeftAxisMax < set.q())
					mLeftAxisMax = set.q();
				if (mLeftAxisMin > set.Q())
					mLeftAxisMin = set.Q();
			} else {
				if (mRightAxisMax < set.q())
					mRightAxisMax = set.q();
				if (mRightAxisMin > set.Q())
					mRightAxisMin = set.Q();
			}
		}

		// Axis bounds are rebuilt per side. Each side is seeded from its first set, so a side with
		// no sets keeps its sentinels.
		mLeftAxisMax = -Float.MAX_VALUE;
		mLeftAxisMin = Float.MAX_VALUE;
		mRightAxisMax = -Float.MAX_VALUE;
		mRightAxisMin = Float.MAX_VALUE;

		T firstLeft = null, firstRight = null;
		for (T dataSet : mDataSets) {
			if (dataSet.a0() == kd0.a.LEFT) {
				firstLeft = dataSet;
				break;
			}
		}

		if (firstLeft != null) {
			mLeftAxisMax = firstLeft.q();
			mLeftAxisMin = firstLeft.Q();
			for (T dataSet : mDataSets) {
				if (dataSet.a0() == kd0.a.LEFT) {
					if (dataSet.Q() < mLeftAxisMin)
						mLeftAxisMin = dataSet.Q();
					if (dataSet.q() > mLeftAxisMax)
						mLeftAxisMax = dataSet.q();
				}
			}
		}

		for (T dataSet : mDataSets) {
			if (dataSet.a0() == kd0.a.RIGHT) {
				firstRight = dataSet;
				break;
			}
		}

		if (firstRight != null) {
			mRightAxisMax = firstRight.q();
			mRightAxisMin = firstRight.Q();
			for (T dataSet : mDataSets) {
				if (dataSet.a0() == kd0.a.RIGHT) {
					if (dataSet.Q() < mRightAxisMin)
						mRightAxisMin = dataSet.Q();
					if (dataSet.q() > mRightAxisMax)
						mRightAxisMax = dataSet.q();
				}
			}
		}
	}

	/**
	 * Returns the DataSet at the given index, or null if the index is out of range.
	 */
	public T getDataSetByIndex(int label) {

		if (mDataSets == null || label < 0 || label >= mDataSets.size()) return null;

		return mDataSets.get(label);
	}

	public int getDataSetCount() {

		if (mDataSets == null)
			return 0;

		return mDataSets.size();
	}

	/**
	 * Returns the total entry count across all DataSet objects this data object contains.
	 */
	public int getEntryCount() {
		int count = 0;

		// Unlike getDataSetCount, this requires mDataSets to be non-null.
		for (T set : mDataSets) {
			count += set.d0();
		}

		return count;
	}

	/**
	 * get the entry object for a given DataSet and Index (used to get the Entry corresponding to the highlighted value)
	 */
	public td0 getEntryForHighlight(ge0 highlight) {

		// Only the upper bound is checked, so highlight.f must be non-negative.
		if (highlight.f >= mDataSets.size()) {
			return null;
		}
		else {
			return mDataSets.get(highlight.f).D(highlight.a, highlight.b);
		}
	}

	/**
	 * Returns the DataSet that has the most entries, or null if there are no DataSets.
	 */
	public T getDataSetWithMostEntries() {
		if (mDataSets == null || mDataSets.isEmpty()) {
			return null;
		}

		// The comparison is strict, so on a tie the earliest set wins.
		T max = mDataSets.get(0);

		for (T dataSet : mDataSets) {
			if (dataSet.d0() > max.d0()) {
				max = dataSet;
			}
		}

		return max;
	}

	/**
	 * returns the maximum y-value of the given axis, falling back to the other axis
	 *
	 * @param axis the axis to analyze
	 */
	public float getYMax(kd0.a axis) {
		if (axis == kd0.a.LEFT) {
			// If no set is on LEFT, mLeftAxisMax stays -Float.MAX_VALUE and getYMax(LEFT) returns
			// the right axis max instead.
			if (mLeftAxisMax == -Float.MAX_VALUE) {
				return mRightAxisMax;
			}
			else {
				return mLeftAxisMax;
			}
		}
		else {
			if (mRightAxisMax == -Float.MAX_VALUE) {
				return mLeftAxisMax;
			}
			else {
				return mRightAxisMax;
			}
		}
	}

	/**
	 * returns the minimum y-value of the given axis, falling back to the other axis
	 */
	public float getYMin(kd0.a axis) {
		if (axis == kd0.a.LEFT) {
			if (mLeftAxisMin == Float.MAX_VALUE) {
				return mRightAxisMin;
			}
			else {
				return mLeftAxisMin;
			}
		}
		else {
			if (mRightAxisMin == Float.MAX_VALUE) {
				return mLeftAxisMin;
			}
			else {
				return mRightAxisMin;
			}
		}
	}

	/**
	 * Sets a custom ValueFormatter for all DataSets this data object contains.
	 */
	public void setValueFormatter(AxisValueFormatter f) {
		for (T set : mDataSets) {
			set.t(f);
		}
	}

	/**
	 * Sets the color of the value-text (color in which the value-labels are
	 * drawn) for all DataSets this data object contains.
	 */
	public void setValueTextColor(int color) {
		for (T set : mDataSets) {
			set.Y(color);
		}
	}

	/**
	 * Sets the same value text size for all DataSets the data object contains.
	 */
	public void setValueTextSize(float size) {
		for (T set : mDataSets) {
			set.u(size);
		}
	}
}

package com.github.mikephil.charting.interfaces.datasets;

/** Stand-in for MPAndroidChart's data set of entries of type T; it declares no members that the code calls. */
public interface IDataSet<T> {
}

package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's legend entry: a colour square and its label. */
public class LegendEntry {

    public String label;
    public int formColor;
}

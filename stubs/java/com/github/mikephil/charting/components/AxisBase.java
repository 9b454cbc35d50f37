package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's axis base, handed to axis value formatters (a pie chart has no axis). */
public class AxisBase {
}

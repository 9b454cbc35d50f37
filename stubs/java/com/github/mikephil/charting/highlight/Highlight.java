package com.github.mikephil.charting.highlight;

/** Stand-in for MPAndroidChart's highlight of one value (the chart stand-in highlights nothing). */
public class Highlight {
}

package com.github.mikephil.charting.utils;

/** Stand-in for MPAndroidChart's view port handler, handed to the value formatters. */
public class ViewPortHandler {
}

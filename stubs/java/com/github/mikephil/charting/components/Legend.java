/*
 * Holds legend settings as plain fields; setTextSize keeps its value as given, where
 * MPAndroidChart clamps it to 6–24 dp.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Stand-in for MPAndroidChart's legend: the custom entries the chart draws below the pie. */
public class Legend {

    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    private LegendEntry[] entries = new LegendEntry[0];
    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = Color.BLACK;
    private LegendForm form = LegendForm.SQUARE;

    public void setCustom(LegendEntry[] entries) {
        this.entries = entries;
    }

    public LegendEntry[] getEntries() {
        return entries;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }
}

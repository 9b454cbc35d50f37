package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's chart description, drawn in the chart's lower right corner. */
public class Description {

    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

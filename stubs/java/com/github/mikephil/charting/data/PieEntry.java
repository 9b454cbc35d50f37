package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's pie entry: one slice's value. */
public class PieEntry extends Entry {

    public PieEntry(float value, Object data) {
        super(value, data);
    }

    public float getValue() {
        return getY();
    }
}

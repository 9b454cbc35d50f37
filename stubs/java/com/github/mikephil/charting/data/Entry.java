package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's chart entry: a value and the data the app attaches to it. */
public class Entry {

    private final float y;

    /**
     * The data argument is dropped here; the library keeps it and returns it from getData().
     */
    public Entry(float y, Object data) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}

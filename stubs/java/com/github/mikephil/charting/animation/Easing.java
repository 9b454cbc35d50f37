package com.github.mikephil.charting.animation;

/** Stand-in for MPAndroidChart's easing options (the chart stand-in draws its final state at once). */
public class Easing {

    public enum EasingOption {
        Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad
    }
}

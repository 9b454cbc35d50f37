package com.google.android.gms.fitness;

import android.content.Context;

/**
 * Stand-in for Google Fit, the device's fitness service (play-services-fitness is not served): the app connects to
 * it and reads the day's step total; this device has recorded no steps.
 */
public final class Fitness {

    private Fitness() {
    }

    /** Connects the app to the device's fitness data; the stand-in always can. */
    public static boolean connect(Context context) {
        return true;
    }

    /** The steps recorded today. */
    public static int getDailyStepTotal(Context context) {
        return 0;
    }
}

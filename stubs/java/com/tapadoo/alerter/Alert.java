package com.tapadoo.alerter;

import android.content.Context;
import android.widget.FrameLayout;

/** Stands in for Alerter's Alert (Alerter is not served): the alert's view, which AlertRemover takes off its parent. */
public class Alert extends FrameLayout {

    /**
     * This inflates no layout, unlike Alerter's alert view.
     */
    public Alert(Context context) {
        super(context);
    }
}

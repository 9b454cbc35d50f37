package com.google.android.gms.gcm;

import android.os.Parcel;

/** Stands in for play-services-gcm's PendingCallback (gcm is not served): a task's callback, rebuilt from a parcel by PendingCallbackCreator. */
public class PendingCallback {

    /**
     * The parcel is left unread here; the library reads the callback's binder from it.
     */
    public PendingCallback(Parcel parcel) {
    }
}

/*
 * Holds a content URI, its ClipDescription and an optional link URI behind one interface, with the
 * form chosen by platform level when built from the three values. From API 25 on, the values live
 * in a platform InputContentInfo, and each getter and requestPermission forwards to it. Below
 * that, they sit in plain fields and requestPermission does nothing. getInputContentInfo exposes
 * the platform object, or null on the field-backed form.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    /**
     * Set once in a constructor; every behaviour comes from this implementation.
     */
    public final InputContentInfoImpl impl;

    public static final class InputContentInfoApi25 implements InputContentInfoImpl {
        public final InputContentInfo mObject;

        @Override
        public Object getInputContentInfo() {
            return mObject;
        }

        @Override
        public Uri getContentUri() {
            return mObject.getContentUri();
        }

        @Override
        public ClipDescription getDescription() {
            return mObject.getDescription();
        }

        @Override
        public Uri getLinkUri() {
            return mObject.getLinkUri();
        }

        @Override
        public void requestPermission() {
            mObject.requestPermission();
        }

        /**
         * Wraps an existing platform object; anything that is not an InputContentInfo throws
         * ClassCastException here.
         */
        public InputContentInfoApi25(Object object) {
            mObject = (InputContentInfo) object;
        }

        public InputContentInfoApi25(Uri uri, ClipDescription clipDescription, Uri uri2) {
            mObject = new InputContentInfo(uri, clipDescription, uri2);
        }
    }

    public static final class InputContentInfoBaseImpl implements InputContentInfoImpl {
        public final Uri mContentUri;
        public final ClipDescription mDescription;
        public final Uri mLinkUri;

        @Override
        public Object getInputContentInfo() {
            // No platform object exists on this path, so callers must handle null.
            return null;
        }

        @Override
        public ClipDescription getDescription() {
            return mDescription;
        }

        @Override
        public Uri getContentUri() {
            return mContentUri;
        }

        @Override
        public Uri getLinkUri() {
            return mLinkUri;
        }

        public InputContentInfoBaseImpl(Uri uri, ClipDescription clipDescription, Uri uri2) {
            mContentUri = uri;
            mDescription = clipDescription;
            mLinkUri = uri2;
        }

        @Override
        public void requestPermission() {
        }
    }

    /**
     * Common surface of both forms; getInputContentInfo is typed Object, so callers reach the
     * platform type only through a cast.
     */
    public interface InputContentInfoImpl {
        Uri getContentUri();

        ClipDescription getDescription();

        Object getInputContentInfo();

        Uri getLinkUri();

        void requestPermission();
    }

    /**
     * Uses the given implementation as is, without checking the platform level.
     */
    public InputContentInfoCompat(InputContentInfoImpl inputContentInfoCompat) {
        impl = inputContentInfoCompat;
    }

    public InputContentInfoCompat(Uri uri, ClipDescription clipDescription, Uri uri2) {
        // The platform InputContentInfo exists from API 25 on
        if (Build.VERSION.SDK_INT >= 25) {
            this.impl = new InputContentInfoApi25(uri, clipDescription, uri2);
        } else {
            this.impl = new InputContentInfoBaseImpl(uri, clipDescription, uri2);
        }
    }
}

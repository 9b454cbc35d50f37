package com.yalantis.ucrop;

/** Stands in for uCrop's UCropFragmentCallback (not served): the host activity of a UCropFragment hears from it here. */
public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}

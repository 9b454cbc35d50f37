/* Stand-in for ImagePicker's selection modes (com.nguyenhoanglam.imagepicker, not served here). */
package com.nguyenhoanglam.imagepicker.model;

public final class ImagePickerConstants {

    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTIPLE = 2;

    private ImagePickerConstants() {
    }
}

/* Stand-in for ImagePicker's save-path setting (com.nguyenhoanglam.imagepicker, not served here): where a camera shot is kept. */
package com.nguyenhoanglam.imagepicker.model;

import java.io.Serializable;

public class SavePath implements Serializable {

    public static final SavePath DEFAULT = new SavePath("Camera");

    public final String path;

    public SavePath(String path) {
        this.path = path;
    }
}

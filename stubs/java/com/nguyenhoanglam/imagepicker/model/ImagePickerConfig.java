/* Stand-in for ImagePicker's settings (com.nguyenhoanglam.imagepicker, not served here): the members the app sets; the picker reads the choice mode, the limit and the titles. */
package com.nguyenhoanglam.imagepicker.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ImagePickerConfig implements Serializable {

    public boolean isCameraOnly;
    public boolean isMultipleMode;
    public boolean isFolderMode;
    public boolean isShowCamera;
    public boolean isAlwaysShowDoneButton;
    public boolean isAutoSelect;
    public int maxSize = Integer.MAX_VALUE;
    public int selectionMode;
    public String doneTitle;
    public String folderTitle;
    public String imageTitle;
    public String limitMessage;
    public SavePath savePath = SavePath.DEFAULT;
    public ArrayList<Image> selectedImages = new ArrayList<>();
    public String toolbarColor;
    public String statusBarColor;
    public String toolbarTextColor;
    public String toolbarIconColor;
    public String progressBarColor;
    public String accentColor;
    public String backgroundColor;
}

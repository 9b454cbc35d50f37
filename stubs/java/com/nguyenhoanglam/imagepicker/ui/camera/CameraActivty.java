/*
 * Stand-in for ImagePicker's camera screen (com.nguyenhoanglam.imagepicker, not served here): asks the
 * device's camera for one shot into the app's pictures folder and returns it as "ImagePickerImages".
 */
package com.nguyenhoanglam.imagepicker.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;

public class CameraActivty extends Activity {

    private File shot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Always saves into the app's pictures folder and reads no ImagePickerConfig, whereas the
        // library's camera screen takes its save path from the config.
        shot = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(shot));
        startActivityForResult(capture, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && shot.exists()) {
            ArrayList<Image> images = new ArrayList<>();
            images.add(new Image(shot.lastModified(), shot.getName(), shot.getPath()));
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", images));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

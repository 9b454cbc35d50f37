/*
 * Stand-in for ImagePicker's gallery screen (com.nguyenhoanglam.imagepicker, not served here): lists the
 * device's pictures (MediaStore), lets the user tick up to the config's maxSize (one unless multiple mode),
 * and returns them as "ImagePickerImages" when Done is tapped.
 */
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.model.ImagePickerConfig;

import java.util.ArrayList;

public class ImagePickerActivity extends Activity {

    private final ArrayList<Image> images = new ArrayList<>();
    private ListView list;
    private ImagePickerConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ImagePickerConfig) getIntent().getSerializableExtra("ImagePickerConfig");
        if (config == null) {
            config = new ImagePickerConfig();
        }
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(new Image(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        ArrayList<String> names = new ArrayList<>();
        for (Image image : images) {
            names.add(image.name);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button done = new Button(this);
        done.setText(config.doneTitle == null ? "Done" : config.doneTitle);
        done.setOnClickListener(view -> finishWithSelection());
        list = new ListView(this);
        list.setChoiceMode(config.isMultipleMode ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        // The pictures are listed by file name in a plain list here; the ImagePicker library shows
        // them as a grid of thumbnails, grouped by folder.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        root.addView(done);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setTitle(config.imageTitle);
    }

    private void finishWithSelection() {
        ArrayList<Image> picked = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; i < images.size(); i++) {
            if (checked != null && checked.get(i)) {
                picked.add(images.get(i));
            }
        }
        // The limit is checked only when Done is tapped here. The library refuses the extra tick
        // as soon as the user makes it, and shows the limit message then.
        if (picked.size() > config.maxSize) {
            Toast.makeText(this, config.limitMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", picked));
        finish();
    }
}

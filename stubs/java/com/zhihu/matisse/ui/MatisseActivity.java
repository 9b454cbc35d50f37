package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Stands in for Matisse's gallery screen (com.zhihu.matisse, not served): it asks the device's picker for the images
 * (the intent SelectionCreator hands it) and answers its caller as Matisse does: the picked addresses in
 * "extra_result_selection" and their files' paths in "extra_result_selection_path" (a picked document that is no
 * file is copied into the cache first).
 */
public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(getIntent().getParcelableExtra(Intent.EXTRA_INTENT), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
            uris.add(clip.getItemAt(i).getUri());
        }
        if (clip == null && data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        try {
            for (Uri uri : uris) {
                paths.add(path(uri));
            }
        } catch (IOException unreadable) {
            uris.clear();
        }
        // No original-image flag goes back here. Matisse's screen also returns
        // extra_result_original_enable.
        setResult(resultCode != RESULT_OK || uris.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent()
                .putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris).putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths));
        finish();
    }

    private String path(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(getCacheDir(), "picked-" + System.nanoTime() + "-" + String.valueOf(uri.getLastPathSegment()).replaceAll("\\W", "_"));
        try (InputStream in = getContentResolver().openInputStream(uri); FileOutputStream out = new FileOutputStream(copy)) {
            in.transferTo(out);
        }
        return copy.getPath();
    }
}

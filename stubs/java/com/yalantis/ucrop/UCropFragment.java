package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands in for uCrop's UCropFragment (not served): shows the picture, and cropAndSaveImage cuts the largest centred
 * part of the asked aspect ratio out of it, saves it as a JPEG where UCrop was told, and hands the result to the
 * host activity (a UCropFragmentCallback).
 */
public class UCropFragment extends Fragment {

    private UCropFragmentCallback callback;

    public static UCropFragment newInstance(Bundle uCrop) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(uCrop);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (UCropFragmentCallback) context;
    }

    /**
     * Only a still preview is shown here. The uCrop library's fragment lets the user move, scale
     * and rotate the picture under the crop frame before cropping.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView preview = new ImageView(inflater.getContext());
        preview.setAdjustViewBounds(true);
        try (InputStream in = inflater.getContext().getContentResolver()
                .openInputStream((Uri) requireArguments().getParcelable(UCrop.EXTRA_INPUT_URI))) {
            preview.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException | RuntimeException unreadable) {
            preview.setImageDrawable(null);
        }
        return preview;
    }

    /**
     * This crops and saves on the calling thread, which it blocks until both callbacks have run.
     * The uCrop library crops in a background task and calls back when that task ends.
     */
    public void cropAndSaveImage() {
        callback.loadingProgress(true);
        Bundle arguments = requireArguments();
        Uri input = arguments.getParcelable(UCrop.EXTRA_INPUT_URI);
        Uri output = arguments.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        float ratioX = arguments.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = arguments.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        Intent data = new Intent();
        UCropResult result;
        try (InputStream in = requireContext().getContentResolver().openInputStream(input)) {
            Bitmap source = BitmapFactory.decodeStream(in);
            if (source == null) throw new IOException("Not a picture: " + input);
            int width = source.getWidth();
            int height = source.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                if (width * ratioY > height * ratioX) {
                    width = Math.round(height * ratioX / ratioY);
                } else {
                    height = Math.round(width * ratioY / ratioX);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                    (source.getHeight() - height) / 2, width, height);
            try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                    : requireContext().getContentResolver().openOutputStream(output)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Only the output address goes back here. The uCrop library's result also carries the
            // crop's aspect ratio, its width and height, and its offsets in the source picture.
            data.putExtra(UCrop.EXTRA_OUTPUT_URI, output);
            result = new UCropResult(Activity.RESULT_OK, data);
        } catch (IOException | RuntimeException e) {
            data.putExtra(UCrop.EXTRA_ERROR, e);
            result = new UCropResult(UCrop.RESULT_ERROR, data);
        }
        callback.loadingProgress(false);
        callback.onCropFinish(result);
    }

    /** How a crop ended, and the intent that carries its output or error. */
    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }
}

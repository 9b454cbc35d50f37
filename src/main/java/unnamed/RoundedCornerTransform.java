/*
 * Glide runs transform on a pooled bitmap. equals, hashCode and updateDiskCacheKey all depend on
 * the same two fields, radius and corner, so equal transforms share cached results.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Rounds the given corners of an image (Glide's TransformationUtils does the drawing). */
public final class RoundedCornerTransform extends BitmapTransformation {

    public enum Corner { TOP }

    private final int radius;
    private final Corner corner;

    public RoundedCornerTransform(int radius, int margin, Corner corner) {
        this.radius = radius;
        this.corner = corner;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The four radii go top-left, top-right, bottom-right, bottom-left, so only the two top
        // corners are rounded.
        return TransformationUtils.roundedCorners(pool, toTransform, radius, radius, 0, 0);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For example, radius 12 with TOP gives the key text RoundedCornerTransform12TOP; changing
        // this text makes earlier disk-cached images unreachable.
        messageDigest.update(("RoundedCornerTransform" + radius + corner).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornerTransform && ((RoundedCornerTransform) o).radius == radius
                && ((RoundedCornerTransform) o).corner == corner;
    }

    @Override
    public int hashCode() {
        return radius * 31 + corner.hashCode();
    }
}

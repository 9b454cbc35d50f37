/*
 * Static helpers that turn a picked image Uri into a file path and format point totals.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.text.DecimalFormat;

/** The app's small helpers: a picked file's path and the points figures. */
public final class CharUtils {

    private CharUtils() {
    }

    /** The file behind a picked image: a file Uri's path, or a content Uri's MediaStore path; null when there is none. */
    public static String getFilePath(Context context, Uri uri) {
        // File Uris carry the path directly, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // The cursor is closed on every path. A provider that throws on the query, or that lacks
        // the column, yields null instead of an exception.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return column < 0 ? null : cursor.getString(column);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Points with their decimal part, as the decimal-points setting shows them: "1,234.50". */
    public static String formatPoints(double points) {
        // Uses the default locale's separators and always shows two decimals: 0.5 gives "0.50",
        // and in a locale with a decimal comma the example reads "1.234,50".
        return new DecimalFormat("#,##0.00").format(points);
    }
}

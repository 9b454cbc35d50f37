/*
 * Returns a readable file path for a Uri. A Uri that is not a content Uri gives its own path, or
 * an empty string when it has none. A content Uri is copied into the cache directory under its
 * display name, or under its last path segment or "file" when no display name is found.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/** Where a picked file can be read as a file: its own path, or a copy in the cache under its display name. */
object FileUtils {

    @JvmStatic
    fun getPath(context: Context, uri: Uri): String {
        if (uri.scheme != "content") {
            return uri.path ?: ""
        }
        var name = uri.lastPathSegment ?: "file"
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0)
            }
        }
        // Only the part after the last slash is kept, so the copy lands directly in the cache
        // directory; an existing file with that name is overwritten.
        val copy = File(context.cacheDir, name.substringAfterLast('/'))
        context.contentResolver.openInputStream(uri)?.use { input ->
            copy.outputStream().use { input.copyTo(it) }
        }
        return copy.absolutePath
    }
}

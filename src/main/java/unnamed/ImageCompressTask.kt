/*
 * Runs off the main thread. It finds the picked file's display name, copies the bytes into
 * filesDir under a millisecond prefix, and returns the new path, or null if the Uri cannot be
 * opened. onPostExecute then hands that result to the callback on the main thread.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.provider.OpenableColumns
import java.io.File

/** Copies a picked file (a content Uri) into the app's files and hands the copy's path to the callback. */
class ImageCompressTask(context: Context, private val callback: CompressCallback) : AsyncTask<Uri, Void, String>() {

    private val resolver = context.contentResolver
    private val filesDir: File = context.filesDir

    interface CompressCallback {
        fun onFileCopied(result: String?)
    }

    override fun doInBackground(vararg uris: Uri): String? {
        val uri = uris[0]
        // If the provider gives no display name, the Uri's last segment is used, and document if
        // that is missing too.
        var name = uri.lastPathSegment ?: "document"
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) name = it.getString(0)
        }
        // File(name).name drops any directory part of the name, so a/b.pdf becomes the millis, an
        // underscore, then b.pdf.
        val file = File(filesDir, System.currentTimeMillis().toString() + "_" + File(name).name)
        val input = resolver.openInputStream(uri) ?: return null
        input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
        return file.path
    }

    override fun onPostExecute(result: String?) {
        callback.onFileCopied(result)
    }
}

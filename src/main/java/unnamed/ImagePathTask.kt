/*
 * Decides by prefix: http covers both http and https addresses, content: goes through the
 * resolver, and any other string is returned untouched. Both streams of a copy are closed by use.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import java.io.File
import java.net.URL

/**
 * A receipt picture as a local file: a path stays as it is, a web address (an edited receipt's
 * picture on the server) or a content Uri is copied into the cache first. Gives the file's path.
 */
class ImagePathTask(context: Context) : AsyncTask<String, Void, String>() {

    private val cacheDir: File = context.cacheDir
    private val resolver = context.contentResolver

    override fun doInBackground(vararg paths: String): String {
        val path = paths[0]
        // Any other form, such as a plain absolute path, is treated as already local.
        if (!path.startsWith("http") && !path.startsWith("content:")) return path
        // The millisecond stamp keeps each copy distinct, and the name ends with the Uri's last
        // segment.
        val file = File(cacheDir, "receipt_" + System.currentTimeMillis() + "_" + Uri.parse(path).lastPathSegment)
        val input = if (path.startsWith("http")) URL(path).openStream() else resolver.openInputStream(Uri.parse(path))!!
        input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
        return file.path
    }
}

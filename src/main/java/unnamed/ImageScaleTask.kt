/*
 * If the file cannot be decoded, the original path comes back unchanged. Otherwise the result is
 * always a new file, even when no shrinking was needed.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import java.io.File

/**
 * Scales a picture down for upload: arguments path, extension ("jpg" or "png"), the longest side in
 * pixels and the quality. Writes the copy in the cache and gives its path.
 */
class ImageScaleTask(context: Context) : AsyncTask<String, Void, String>() {

    private val cacheDir: File = context.cacheDir

    override fun doInBackground(vararg args: String): String {
        val source = BitmapFactory.decodeFile(args[0]) ?: return args[0]
        val longest = args[2].toInt()
        // For example, 4000x3000 with a longest side of 1600 gives scale 0.4 and a 1600x1200
        // result. An 800x600 image keeps scale 1, so it is never enlarged.
        val scale = minOf(1f, longest.toFloat() / maxOf(source.width, source.height))
        // maxOf(1, ...) stops a very thin image from rounding a side down to 0, which
        // createScaledBitmap rejects.
        val bitmap = Bitmap.createScaledBitmap(source, maxOf(1, (source.width * scale).toInt()),
            maxOf(1, (source.height * scale).toInt()), true)
        // Any extension other than png, ignoring case, writes JPEG. The quality comes from
        // args[3], which PNG ignores.
        val png = args[1].equals("png", true)
        val file = File(cacheDir, "scaled_" + System.currentTimeMillis() + "_" + File(args[0]).name)
        file.outputStream().use {
            bitmap.compress(if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, args[3].toInt(), it)
        }
        return file.path
    }
}

/*
 * Reads a photo's EXIF orientation and returns a bitmap turned upright to match.
 * readExifOrientation loads android.media.ExifInterface by reflection, opens the file at the given
 * path and reads its orientation tag with a default of 1. Every reflection failure prints its
 * stack trace and also yields 1. rotateBitmapByExif maps the EXIF orientation codes 2 to 8 onto a
 * Matrix, draws a transformed copy and recycles the input, returning the input unchanged for 1,
 * unknown codes or a failed allocation.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Matrix
import java.io.IOException
import java.lang.reflect.InvocationTargetException

object ExifUtils {

    @JvmStatic
    @Throws(IOException::class)
    fun readExifOrientation(src: String) = try {

        val ExifInterfaceClass = Class.forName("android.media.ExifInterface")

        // Constructor.newInstance wraps anything the constructor throws, including an IOException
        // for an unreadable file, in InvocationTargetException, so that failure also ends as
        // orientation 1.
        val KeyInstance = ExifInterfaceClass.getConstructor(String::class.java).newInstance(src)

        val GetAttrMethod = ExifInterfaceClass.getMethod("getAttributeInt",
            String::class.java,
            Int::class.java
        )

        // Reads a static field, so no instance is passed as the receiver.
        val TAG_ORIENTATION = ExifInterfaceClass.getField("TAG_ORIENTATION")[null] as String

        GetAttrMethod.invoke(KeyInstance, TAG_ORIENTATION, /*default*/1) as Int

    } catch (e: ClassNotFoundException) {
        e.printStackTrace()
        1
    } catch (e: SecurityException) {
        e.printStackTrace()
        1
    } catch (e: NoSuchMethodException) {
        e.printStackTrace()
        1
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        1
    } catch (e: InstantiationException) {
        e.printStackTrace()
        1
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
        1
    } catch (e: InvocationTargetException) {
        e.printStackTrace()
        1
    } catch (e: NoSuchFieldException) {
        e.printStackTrace()
        1
    }

    @JvmStatic
    fun rotateBitmapByExif(src: String, bitmap: Bitmap): Bitmap {

        var bitmapClone = bitmap

        try {
            val orientation = readExifOrientation(src)

            // 1 is the EXIF normal orientation and also the fallback for every read failure, so
            // unreadable files come back untouched.
            if (orientation == 1) {

                return bitmap
            }

            val matrix = Matrix()

            when (orientation) {
                2 -> matrix.setScale(-1f, 1f)
                3 -> matrix.setRotate(180f)
                4 -> {
                    matrix.setRotate(180f)
                    // postScale applies after the rotation, so the mirror flips the already
                    // rotated image; orientations 5 and 7 combine a quarter turn with that mirror.
                    matrix.postScale(-1f, 1f)
                }
                5 -> {
                    matrix.setRotate(90f)
                    matrix.postScale(-1f, 1f)
                }
                6 -> matrix.setRotate(90f)
                7 -> {
                    matrix.setRotate(-90f)
                    matrix.postScale(-1f, 1f)
                }
                8 -> matrix.setRotate(-90f)
                else -> return bitmap
            }

            try {
                // filter=true smooths the transformed pixels; on success the caller's original
                // bitmap is recycled and must not be drawn again.
                val oriented = Bitmap.createBitmap(bitmapClone, 0, 0, bitmapClone.width, bitmapClone.height, matrix, true)
                bitmapClone.recycle()
                return oriented
            } catch (e: OutOfMemoryError) {
                e.printStackTrace()
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }

        return bitmapClone
    }
}

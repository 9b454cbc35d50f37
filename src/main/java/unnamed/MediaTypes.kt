/*
 * JvmField makes JSON a static Java field; parse returns null on a malformed string, hence the
 * nullable type.
 */
package unnamed

import okhttp3.MediaType

/** The media types of the bodies the app sends. */
object MediaTypes {
    @JvmField
    val JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")
}

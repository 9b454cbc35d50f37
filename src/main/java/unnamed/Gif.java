/*
 * Gson fills both fields from the JSON keys url and preview, and a missing key leaves its field
 * null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/** One format of a GIF: its address and a small preview's. */
public final class Gif {
    @SerializedName("url")
    public String url;
    @SerializedName("preview")
    public String preview;
}

/*
 * Gson reads the id and the media list, one Gif per entry; absent keys leave the fields null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One GIF of a GIF service's answer, in its formats. */
public final class GifResult {
    @SerializedName("id")
    public String id;
    @SerializedName("media")
    public List<Gif> media;
}

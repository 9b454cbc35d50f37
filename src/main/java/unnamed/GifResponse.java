/*
 * Gson maps the keys next and results. If results is absent, the list is null rather than empty.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A page of GIFs (trending or a search), and the position of the next page. */
public final class GifResponse {
    @SerializedName("next")
    public String next;
    @SerializedName("results")
    public List<GifResult> results;
}

/*
 * Gson target that pairs an answer text with its supporting_doc value from the JSON record.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/** One answer to a question of a nomination. */
public final class FillerDetails {
    @SerializedName("answer")
    public String answer;
    @SerializedName("supporting_doc")
    public String supporting_doc;
}

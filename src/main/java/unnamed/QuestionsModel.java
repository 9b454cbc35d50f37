/*
 * Gson fills results by name; if the key is absent from the JSON, the list stays null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The questions of a category's nomination form. */
public final class QuestionsModel {
    @SerializedName("results")
    public ArrayList<NominationQuestion> results;
}

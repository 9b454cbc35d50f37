/*
 * Gson fills the fields from the named keys, question_lable spelled as it stands; options starts
 * empty, so a missing key leaves an empty list, though an explicit JSON null still sets it null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A question of a nomination form; question_type names the kind of answer, options the choices. */
public final class NominationQuestion {
    @SerializedName("pk")
    public int pk;
    @SerializedName("question_type")
    public String question_type;
    @SerializedName("question_lable")
    public String question_lable;
    @SerializedName("options")
    public ArrayList<String> options = new ArrayList<>();
}

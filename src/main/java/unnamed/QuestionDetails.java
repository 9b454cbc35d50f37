/*
 * Gson model of one question: key pk, label text, an integer type and a list of FillerDetails
 * answers, with value-based equals, hashCode and toString.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class QuestionDetails {

    @SerializedName("answer")
    public List<FillerDetails> answer;

    @SerializedName("pk")
    public int pk;

    @SerializedName("question_lable")
    public String question_lable;

    @SerializedName("question_type")
    public int question_type;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuestionDetails)) {
            return false;
        }
        QuestionDetails questionDetails = (QuestionDetails) obj;
        // pk and type compare by value, label and answer null-safely; answer lists compare
        // element-wise through FillerDetails.equals.
        return this.pk == questionDetails.pk && Intrinsics.areEqual(this.question_lable, questionDetails.question_lable) && this.question_type == questionDetails.question_type && Intrinsics.areEqual(this.answer, questionDetails.answer);
    }

    public int hashCode() {
        // answer.hashCode is called directly, so a null answer throws NullPointerException here;
        // pk enters first, multiplied by 31.
        return this.answer.hashCode() + ((StringUtils.hashString(this.question_lable, this.pk * 31, 31) + this.question_type) * 31);
    }

    public String toString() {
        // The printed prefix is Details(, not the class name; finish receives the answer list and
        // ')'.
        StringBuilder builder = StringUtils.newBuilder("Details(pk=");
        builder.append(this.pk);
        builder.append(", question_lable=");
        builder.append(this.question_lable);
        builder.append(", question_type=");
        builder.append(this.question_type);
        builder.append(", answer=");
        return StringUtils.finish(builder, this.answer, ')');
    }
}

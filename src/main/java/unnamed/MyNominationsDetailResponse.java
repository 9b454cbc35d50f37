/*
 * Holds one nomination's details as Gson parses them from JSON, with each field bound to a
 * snake_case key through SerializedName. The class gives the record value semantics: equals
 * compares all eight fields, hashCode chains the same fields in declaration order with a
 * multiplier of 31, and toString lists each one by name.
 */
package unnamed;

import java.util.ArrayList;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class MyNominationsDetailResponse {
    @SerializedName("id")
    public int id;
    @SerializedName("nomination_title")
    public String nomination_title;
    @SerializedName("nomination_status")
    public String nomination_status;
    @SerializedName("review_level")
    public int review_level;
    @SerializedName("nominated_user_name")
    public String nominated_user_name;
    @SerializedName("nominated_user_img")
    public String nominated_user_img;
    @SerializedName("nominated_user_email")
    public String nominated_user_email;
    @SerializedName("question")
    public ArrayList<QuestionDetails> question;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MyNominationsDetailResponse)) {
            return false;
        }
        MyNominationsDetailResponse other = (MyNominationsDetailResponse) o;
        if (id != other.id) {
            return false;
        }
        if (!Intrinsics.areEqual(nomination_title, other.nomination_title)) {
            return false;
        }
        if (!Intrinsics.areEqual(nomination_status, other.nomination_status)) {
            return false;
        }
        if (review_level != other.review_level) {
            return false;
        }
        if (!Intrinsics.areEqual(nominated_user_name, other.nominated_user_name)) {
            return false;
        }
        if (!Intrinsics.areEqual(nominated_user_img, other.nominated_user_img)) {
            return false;
        }
        if (!Intrinsics.areEqual(nominated_user_email, other.nominated_user_email)) {
            return false;
        }
        if (!Intrinsics.areEqual(question, other.question)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts a 31-based chain: with id 2 the running result is 62 before the first string is
        // passed to StringUtils.hashString with it.
        int result = id * 31;
        result = StringUtils.hashString(nomination_title, result, 31);
        // review_level is added after the status step and the sum is multiplied by 31, so later
        // strings shift it. For example, a running value of 100 with review_level 3 gives 103 * 31
        // = 3193.
        result = (StringUtils.hashString(nomination_status, result, 31) + review_level) * 31;
        result = StringUtils.hashString(nominated_user_name, result, 31);
        result = StringUtils.hashString(nominated_user_img, result, 31);
        result = StringUtils.hashString(nominated_user_email, result, 31);
        // The question list's hash is added last, with no further multiply.
        return question.hashCode() + result;
    }

    @Override
    public String toString() {
        return StringUtils.newBuilder("MyNominationsDetailResponse(id=").append(id).append(", nomination_title=")
                .append(nomination_title).append(", nomination_status=").append(nomination_status)
                .append(", review_level=").append(review_level).append(", nominated_user_name=")
                .append(nominated_user_name).append(", nominated_user_img=").append(nominated_user_img)
                .append(", nominated_user_email=").append(nominated_user_email).append(", question=").append(question)
                .append(')').toString();
    }
}

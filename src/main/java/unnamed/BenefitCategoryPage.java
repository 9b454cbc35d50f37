/*
 * Models one page of benefit categories as Gson fills it from JSON: a count, next and previous
 * values, and a list of BenefitCategory entries. Each entry carries a credit, a receipt-upload
 * flag, text and image fields, and an id. Both classes compare by every field, hash the same
 * fields and print all of them, so pages and entries can be compared or logged by content.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class BenefitCategoryPage {

    @SerializedName("count")
    public int count;

    /**
     * Typed as Object, so Gson accepts any JSON value here, including null, and equals defers to
     * that value's own equals.
     */
    @SerializedName("next")
    public Object next;

    @SerializedName("previous")
    public Object previous;

    @SerializedName("results")
    public List<BenefitCategory> results;

    public static final class BenefitCategory {

        @SerializedName("benefit_credit")
        public int benefitCredit;

        /**
         * Gson fills this field from the JSON key spelled exactly as in the annotation, not from
         * the field name.
         */
        @SerializedName("benfit_receipt_upload_permitted")
        public boolean benefitReceiptUploadPermitted;

        @SerializedName("description")
        public String description;

        @SerializedName("display_img_url")
        public String displayImgUrl;

        @SerializedName("how_to_use")
        public String howToUse;

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @SerializedName("thumbnail_img_url")
        public String thumbnailImgUrl;

        /**
         * Intrinsics.areEqual counts two nulls as equal and otherwise calls equals, so a null and
         * a non-null string differ.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BenefitCategory)) {
                return false;
            }
            BenefitCategory benefitCategory = (BenefitCategory) obj;
            if (benefitCredit != benefitCategory.benefitCredit) {
                return false;
            }
            if (benefitReceiptUploadPermitted != benefitCategory.benefitReceiptUploadPermitted) {
                return false;
            }
            if (!Intrinsics.areEqual(description, benefitCategory.description)) {
                return false;
            }
            if (!Intrinsics.areEqual(displayImgUrl, benefitCategory.displayImgUrl)) {
                return false;
            }
            if (!Intrinsics.areEqual(howToUse, benefitCategory.howToUse)) {
                return false;
            }
            if (id != benefitCategory.id) {
                return false;
            }
            if (!Intrinsics.areEqual(name, benefitCategory.name)) {
                return false;
            }
            if (!Intrinsics.areEqual(thumbnailImgUrl, benefitCategory.thumbnailImgUrl)) {
                return false;
            }
            return true;
        }
        @Override
        public int hashCode() {
            // Seeds with benefitCredit*31 plus 1 when uploads are permitted, passes the running
            // value through StringUtils.hashString for description, displayImgUrl and howToUse,
            // adds id, multiplies by 31, folds in name, then adds thumbnailImgUrl's hash. For
            // example, credit 2 with the flag set gives (62 + 1) * 31 = 1953 before description is
            // folded in.
            return thumbnailImgUrl.hashCode() + ((StringUtils.hashString(name, (id + StringUtils.hashString(howToUse, StringUtils.hashString(displayImgUrl, StringUtils.hashString(description, ((benefitReceiptUploadPermitted ? 1 : 0) + (benefitCredit * 31)) * 31, 31), 31), 31)) * 31, 31)));
        }
        @Override
        public String toString() {
            return StringUtils.finish(StringUtils.newBuilder("Result(benefitCredit=").append(benefitCredit).append(", benefitReceiptUploadPermitted=").append(benefitReceiptUploadPermitted).append(", description=").append(description).append(", displayImgUrl=").append(displayImgUrl).append(", howToUse=").append(howToUse).append(", id=").append(id).append(", name=").append(name).append(", thumbnailImgUrl="), thumbnailImgUrl, ')');
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BenefitCategoryPage)) {
            return false;
        }
        BenefitCategoryPage benefitCategoryPage = (BenefitCategoryPage) obj;
        if (count != benefitCategoryPage.count) {
            return false;
        }
        if (!Intrinsics.areEqual(next, benefitCategoryPage.next)) {
            return false;
        }
        if (!Intrinsics.areEqual(previous, benefitCategoryPage.previous)) {
            return false;
        }
        // List equality compares size, then each pair of entries in order, so the same categories
        // in another order make the pages unequal.
        if (!Intrinsics.areEqual(results, benefitCategoryPage.results)) {
            return false;
        }
        return true;
    }
    @Override
    public int hashCode() {
        // Folds next and then previous into count*31 through StringUtils.hashString, then adds the
        // list hash, which combines each entry's hashCode.
        return results.hashCode() + StringUtils.hashString(previous, StringUtils.hashString(next, count * 31, 31), 31);
    }
    @Override
    public String toString() {
        return StringUtils.finish(StringUtils.newBuilder("PruBenefitCategoryModel(count=").append(count).append(", next=").append(next).append(", previous=").append(previous).append(", results="), results, ')');
    }
}

/*
 * Gson-mapped model of a reward redemption's details, with each field bound to its JSON key by
 * @SerializedName. equals, hashCode and toString all cover the same 22 fields in the same order.
 * Reference fields compare through Intrinsics.areEqual, which counts two nulls as equal, and int
 * fields compare with ==, so two parsed responses are equal when every field matches that way.
 */
package unnamed;

import java.util.List;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RedemptionDetailModel {
    @SerializedName("barcode")
    public String barcode;

    @SerializedName("barcode_url")
    public String barcode_url;

    @SerializedName("contact_details")
    public CommonContactDetails commonContactDetails;

    @SerializedName("display_img_url")
    public String display_img_url;

    @SerializedName("merchant_description")
    public String merchant_description;

    /**
     * Primitive int, so a missing key leaves 0; the boxed Integer fields such as quantity stay
     * null instead.
     */
    @SerializedName("pk")
    public int pk;

    @SerializedName("qrcode_url")
    public String qrcode_url;

    /**
     * Boxed, so an absent value stays null and is kept apart from 0; equals, hashCode and toString
     * each handle that null.
     */
    @SerializedName("quantity")
    public Integer quantity;

    @SerializedName("redemption_help_text")
    public String redemption_help_text;
    @SerializedName("redemption_type")
    public String redemption_type;

    @SerializedName("reward")
    public int reward;

    @SerializedName("reward_category")
    public String reward_category;

    @SerializedName("reward_location")
    public Integer reward_location;

    /**
     * Typed as List<Object>, so Gson fills it with generic values such as maps, lists, strings and
     * doubles rather than a model class.
     */
    @SerializedName("reward_location_detail")
    public List<Object> reward_location_detail;

    @SerializedName("reward_name")
    public String reward_name;

    @SerializedName("reward_points")
    public Integer reward_points;

    @SerializedName("reward_validity")
    public String reward_validity;

    @SerializedName("selected_reward_location")
    public List<RewardLocation2> selected_reward_location;

    @SerializedName("thumbnail_img_url")
    public String thumbnail_img_url;

    @SerializedName("user_data")
    public UserData user_data;
    @SerializedName("voucher_status")
    public int voucher_status;

    @SerializedName("website")
    public String website;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RedemptionDetailModel)) {
            return false;
        }
        RedemptionDetailModel redemptionDetailModel = (RedemptionDetailModel) obj;
        // Checks the fields in the same order that hashCode folds them; because areEqual is
        // null-safe, a field that is null on both sides counts as a match.
        if (Intrinsics.areEqual(this.barcode, redemptionDetailModel.barcode) && Intrinsics.areEqual(this.barcode_url, redemptionDetailModel.barcode_url) && Intrinsics.areEqual(this.qrcode_url, redemptionDetailModel.qrcode_url) && Intrinsics.areEqual(this.display_img_url, redemptionDetailModel.display_img_url) && this.pk == redemptionDetailModel.pk && Intrinsics.areEqual(this.quantity, redemptionDetailModel.quantity) && Intrinsics.areEqual(this.redemption_help_text, redemptionDetailModel.redemption_help_text) && this.reward == redemptionDetailModel.reward && Intrinsics.areEqual(this.reward_category, redemptionDetailModel.reward_category) && Intrinsics.areEqual(this.merchant_description, redemptionDetailModel.merchant_description) && Intrinsics.areEqual(this.reward_location, redemptionDetailModel.reward_location) && Intrinsics.areEqual(this.reward_location_detail, redemptionDetailModel.reward_location_detail) && Intrinsics.areEqual(this.reward_name, redemptionDetailModel.reward_name) && Intrinsics.areEqual(this.website, redemptionDetailModel.website) && Intrinsics.areEqual(this.reward_points, redemptionDetailModel.reward_points) && Intrinsics.areEqual(this.reward_validity, redemptionDetailModel.reward_validity) && Intrinsics.areEqual(this.selected_reward_location, redemptionDetailModel.selected_reward_location) && Intrinsics.areEqual(this.thumbnail_img_url, redemptionDetailModel.thumbnail_img_url) && Intrinsics.areEqual(this.user_data, redemptionDetailModel.user_data) && Intrinsics.areEqual(this.commonContactDetails, redemptionDetailModel.commonContactDetails) && this.voucher_status == redemptionDetailModel.voucher_status && Intrinsics.areEqual(this.redemption_type, redemptionDetailModel.redemption_type)) {
            return true;
        }
        return false;
    }

    /**
     * barcode_url, display_img_url, redemption_help_text, reward_category, reward_name,
     * thumbnail_img_url and redemption_type are hashed without a null check, so hashCode requires
     * them to be non-null.
     */
    @Override
    public int hashCode() {
        String barcode = this.barcode;
        // Each step multiplies the running value by 31 and adds the next field's hash, with null
        // counting as 0. With barcode null and a barcode_url hash of 5, this gives (5 + 0) * 31 =
        // 155. Int overflow wraps without error.
        int result = (this.barcode_url.hashCode() + ((barcode == null ? 0 : barcode.hashCode()) * 31)) * 31;
        String qrcodeUrl = this.qrcode_url;
        // Folds in qrcode_url, then display_img_url, then pk; pk is an int and is added as is.
        result = (((this.display_img_url.hashCode() + ((result + (qrcodeUrl == null ? 0 : qrcodeUrl.hashCode())) * 31)) * 31) + this.pk) * 31;
        Integer quantity = this.quantity;
        result = (result + (quantity == null ? 0 : quantity.hashCode())) * 31;
        result = (this.reward_category.hashCode() + ((((this.redemption_help_text.hashCode() + result) * 31) + this.reward) * 31)) * 31;
        String merchantDescription = this.merchant_description;
        result = (result + (merchantDescription == null ? 0 : merchantDescription.hashCode())) * 31;
        Integer rewardLocation = this.reward_location;
        result = (result + (rewardLocation == null ? 0 : rewardLocation.hashCode())) * 31;
        List<Object> locationDetail = this.reward_location_detail;
        result = (this.reward_name.hashCode() + ((result + (locationDetail == null ? 0 : locationDetail.hashCode())) * 31)) * 31;
        String website = this.website;
        result = (result + (website == null ? 0 : website.hashCode())) * 31;
        Integer rewardPoints = this.reward_points;
        result = (result + (rewardPoints == null ? 0 : rewardPoints.hashCode())) * 31;
        String rewardValidity = this.reward_validity;
        result = (result + (rewardValidity == null ? 0 : rewardValidity.hashCode())) * 31;
        List<RewardLocation2> selectedLocations = this.selected_reward_location;
        result = (this.thumbnail_img_url.hashCode() + ((result + (selectedLocations == null ? 0 : selectedLocations.hashCode())) * 31)) * 31;
        UserData userData = this.user_data;
        result = (result + (userData == null ? 0 : userData.hashCode())) * 31;
        CommonContactDetails contactDetails = this.commonContactDetails;
        int contactHash = 0;
        if (contactDetails != null) {
            contactHash = contactDetails.hashCode();
        }
        // The last field, redemption_type, is added without a trailing multiply, which completes
        // the usual 31 * h + x fold.
        return this.redemption_type.hashCode() + ((((result + contactHash) * 31) + this.voucher_status) * 31);
    }

    @Override
    public String toString() {
        // Appends fields in the equals order, giving RedemptionDetailModel(barcode=..., ...,
        // redemption_type=...); a null field prints as null.
        StringBuilder builder = StringUtils.newBuilder("RedemptionDetailModel(barcode=");
        builder.append((Object) this.barcode);
        builder.append(", barcode_url=");
        builder.append(this.barcode_url);
        builder.append(", qrcode_url=");
        builder.append((Object) this.qrcode_url);
        builder.append(", display_img_url=");
        builder.append(this.display_img_url);
        builder.append(", pk=");
        builder.append(this.pk);
        builder.append(", quantity=");
        builder.append(this.quantity);
        builder.append(", redemption_help_text=");
        builder.append(this.redemption_help_text);
        builder.append(", reward=");
        builder.append(this.reward);
        builder.append(", reward_category=");
        builder.append(this.reward_category);
        builder.append(", merchant_description=");
        builder.append((Object) this.merchant_description);
        builder.append(", reward_location=");
        builder.append(this.reward_location);
        builder.append(", reward_location_detail=");
        builder.append(this.reward_location_detail);
        builder.append(", reward_name=");
        builder.append(this.reward_name);
        builder.append(", website=");
        builder.append((Object) this.website);
        builder.append(", reward_points=");
        builder.append(this.reward_points);
        builder.append(", reward_validity=");
        builder.append((Object) this.reward_validity);
        builder.append(", selected_reward_location=");
        builder.append(this.selected_reward_location);
        builder.append(", thumbnail_img_url=");
        builder.append(this.thumbnail_img_url);
        builder.append(", user_data=");
        builder.append(this.user_data);
        builder.append(", commonContactDetails=");
        builder.append(this.commonContactDetails);
        builder.append(", voucher_status=");
        builder.append(this.voucher_status);
        builder.append(", redemption_type=");
        builder.append(this.redemption_type);
        builder.append(')');
        return builder.toString();
    }
}

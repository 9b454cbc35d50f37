/*
 * Gson data holder for one receipt item that maps snake_case JSON keys such as receipt_number and
 * brand_category_name to fields. It has no methods, so fields whose keys are absent stay null,
 * apart from brandCategoryName.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class ReceiptItemModel {
    @SerializedName("pk")
    public Integer pk;

    @SerializedName("remarks")
    public String remarks;

    @SerializedName("display")
    public String display;

    @SerializedName("receipt_number")
    public String receiptNumber;

    @SerializedName("date_of_receipt")
    public String dateOfReceipt;

    @SerializedName("status")
    public Integer status;

    @SerializedName("brand")
    public String brand;

    @SerializedName("amount")
    public Float amount;

    @SerializedName("brand_model")
    public String brandModel;

    @SerializedName("brand_category")
    public Integer brandCategory;

    @SerializedName("updated")
    public String updated;

    @SerializedName("thumbnail")
    public String thumbnail;

    @SerializedName("img")
    public String img;

    /**
     * Starts empty, so a missing brand_category_name key leaves "" instead of null.
     */
    @SerializedName("brand_category_name")
    public String brandCategoryName = "";

    @SerializedName("units")
    public Integer units;

    @SerializedName("user_name")
    public String userName;
}

package unnamed;

/**
 * Every field is a boxed or reference type, so values missing from the JSON stay null; only
 * brandCategoryName defaults to an empty string.
 */
public final class ReceiptItemModel {
    @JsonName("pk")
    public Integer pk;

    @JsonName("remarks")
    public String remarks;

    @JsonName("display")
    public String display;

    @JsonName("receipt_number")
    public String receiptNumber;

    @JsonName("date_of_receipt")
    public String dateOfReceipt;

    @JsonName("status")
    public Integer status;

    @JsonName("brand")
    public String brand;

    @JsonName("amount")
    public Float amount;

    @JsonName("brand_model")
    public String brandModel;

    @JsonName("brand_category")
    public Integer brandCategory;

    @JsonName("updated")
    public String updated;

    @JsonName("thumbnail")
    public String thumbnail;

    @JsonName("img")
    public String img;

    @JsonName("brand_category_name")
    public String brandCategoryName = "";

    @JsonName("units")
    public Integer units;

    @JsonName("user_name")
    public String userName;
}

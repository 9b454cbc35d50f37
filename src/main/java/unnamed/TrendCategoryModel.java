/*
 * Gson maps the results list into CategoryItems, each with an optional AdditionalInfo that holds
 * display switches and help texts. The switches are boxed Booleans, so each one can be true, false
 * or absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The Trend Setter challenge categories, each under a user type, with the fields its claims show. */
public final class TrendCategoryModel {
    @SerializedName("results")
    public List<CategoryItem> results;

    public static final class CategoryItem {
        @SerializedName("pk")
        public int pk;
        @SerializedName("name")
        public String name;
        /**
         * A primitive int, so a missing or null brand_category in the JSON reads as 0.
         */
        @SerializedName("brand_category")
        public int brandCategory;
        /**
         * Null when the JSON has no additional_info object, so check it before reading its flags.
         */
        @SerializedName("additional_info")
        public AdditionalInfo additionalInfo;

        public static final class AdditionalInfo {
            /**
             * A flag missing from the JSON stays null, so readers must treat null as a case of its
             * own rather than as false.
             */
            @SerializedName("show_customer_name")
            public Boolean showCustomerName;
            @SerializedName("show_solution_portfolio")
            public Boolean showSolutionPortfolio;
            @SerializedName("show_activity_date")
            public Boolean showActivityDate;
            @SerializedName("quantity_editable")
            public Boolean quantityEditable;
            @SerializedName("notes_mandatory")
            public Boolean notesMandatory;
            /**
             * Plain text from the server; null when the key is absent.
             */
            @SerializedName("category_info")
            public String categoryInfo;
            @SerializedName("activity_date_info")
            public String activityDateInfo;
        }
    }
}

/*
 * One page of customers; Gson fills results from the JSON and leaves it null when the key is
 * absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The Trend Setter customers a claim may name, as one page. */
public final class TrendCustomerModel {
    @SerializedName("results")
    public List<Customer> results;

    public static final class Customer {
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
    }
}

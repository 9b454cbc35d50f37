package unnamed

import com.google.gson.annotations.SerializedName

/** A page of the brands a Luxottica receipt can name. */
class BrandModel(
    @SerializedName("count") val count: Int,
    @SerializedName("next") val next: String?,
    @SerializedName("previous") val previous: String?,
    @SerializedName("results") val results: List<Brand>?
) {
    /** A brand and the product category (frame category pk) it belongs to. */
    class Brand(
        @SerializedName("name") val name: String,
        @SerializedName("slug") val slug: String,
        @SerializedName("pk") val pk: Int,
        @SerializedName("logo") val logo: String,
        @SerializedName("category") val category: Int
    )
}

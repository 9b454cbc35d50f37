package unnamed;

import com.google.gson.annotations.SerializedName;

/** A reward as the lists show it. */
public class RewardItem {

    @SerializedName("pk")
    public int pk;
    @SerializedName("name")
    public String name;
    @SerializedName("display_description")
    public String displayDescription;
    @SerializedName("display_img_url")
    public String display_img_url;
    @SerializedName("points")
    public Integer points;
    @SerializedName("is_featured")
    public Boolean isFeatured;
}

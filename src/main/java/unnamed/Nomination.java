/*
 * Gson fills each field from the key in its SerializedName; id is primitive, so a missing id reads
 * as 0, while the strings stay null. NominationAliases also names this class Review and
 * NominationListItem.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/** One nomination as the lists show it: its title, status and icon, who made it and when. */
public final class Nomination {
    @SerializedName("id")
    public int id;
    @SerializedName("nomination_title")
    public String nomination_title;
    @SerializedName("nomination_status")
    public String nomination_status;
    @SerializedName("nomination_icon")
    public String nomination_icon;
    @SerializedName("created")
    public String created;
    @SerializedName("nominator_name")
    public String nominator_name;
    @SerializedName("comment")
    public String comment;
}

/*
 * Gson fills these fields from a clap reply: the new clap total, whether the user still claps, and
 * who they are.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/** A post's claps after the user clapped or took the clap back, and the user who did. */
public final class ClapResponse {
    @SerializedName("appreciation_count")
    public int appreciationCount;
    @SerializedName("has_appreciated")
    public boolean hasAppreciated;
    @SerializedName("user_info")
    public UserInfo userInfo;
}

/*
 * Data holder for a frame category that Gson fills from the name, slug, icon, color and pk keys.
 * equals, hashCode and toString all compare or print every one of the five fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class FrameCategoryModel {
    public FrameCategoryModel(String name, String slug, String icon, String color, Integer pk) {
        this.name = name;
        this.slug = slug;
        this.icon = icon;
        this.color = color;
        this.pk = pk;
    }

    /**
     * Gson uses a no-arg constructor when one exists, so keys missing from the JSON keep these
     * defaults: empty strings and pk -1.
     */
    public FrameCategoryModel() {
        this.name = "";
        this.slug = "";
        this.icon = "";
        this.color = "";
        this.pk = -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FrameCategoryModel)) return false;
        FrameCategoryModel other = (FrameCategoryModel) obj;
        // Null-safe comparison: two null fields match, and null never matches a value.
        if (!Intrinsics.areEqual(name, other.name)) return false;
        if (!Intrinsics.areEqual(slug, other.slug)) return false;
        if (!Intrinsics.areEqual(icon, other.icon)) return false;
        if (!Intrinsics.areEqual(color, other.color)) return false;
        if (!Intrinsics.areEqual(pk, other.pk)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Standard multiply-by-31 hash in which a null field counts as 0; with every field null
        // the result is 0.
        int result =  name == null ? 0 : name.hashCode();
        result =  result *  31 + (slug == null ? 0 : slug.hashCode());
        result =  result *  31 + (icon == null ? 0 : icon.hashCode());
        result =  result * 31 + (color == null ? 0 : color.hashCode());
        result =  result * 31 + (pk == null ? 0 : pk.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Produces, for example, FrameCategoryModel(name=a, slug=b, icon=null, color=null, pk=-1).
        return StringUtils.newBuilder("FrameCategoryModel(name=").append((Object) name).append(", slug=").append((Object) slug)
                .append(", icon=").append((Object) icon).append(", color=").append((Object) color).append(", pk=")
                .append(pk).append(')').toString();
    }

    @SerializedName("name")
    public String name;

    @SerializedName("slug")
    public String slug;

    @SerializedName("icon")
    public String icon;

    @SerializedName("color")
    public String color;
    /**
     * Integer rather than int, so the five-argument constructor can leave pk null.
     */
    @SerializedName("pk")
    public Integer pk;
}

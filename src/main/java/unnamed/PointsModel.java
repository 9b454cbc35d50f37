/*
 * Gson-mapped record of a points entry: seven fields bound to JSON keys, with value equality over
 * all of them. equals and hashCode cover the same fields in the same order, so equal objects hash
 * alike.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class PointsModel {

    @SerializedName("color")
    public String color;
    @SerializedName("icon")
    public String icon;
    @SerializedName("name")
    public String name;
    @SerializedName("points")
    public int points;
    @SerializedName("points_decimal")
    public double pointsDecimal;
    @SerializedName("slug")
    public String slug;
    @SerializedName("value")
    public int value;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PointsModel)) return false;
        PointsModel other = (PointsModel) obj;
        if (!Intrinsics.areEqual(this.color, other.color)) return false;
        if (!Intrinsics.areEqual(this.icon, other.icon)) return false;
        if (!Intrinsics.areEqual(this.name, other.name)) return false;
        if (this.points != other.points) return false;
        if (!Intrinsics.areEqual(this.slug, other.slug)) return false;
        if (this.value != other.value) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, matching
        // Double.hashCode below.
        return Double.compare(this.pointsDecimal, other.pointsDecimal) == 0;
    }

    @Override
    public int hashCode() {
        // Unlike equals, this dereferences color, icon, name and slug directly, so each must be
        // non-null before hashing; int arithmetic wraps on overflow.
        return ((((((this.color.hashCode() * 31 + this.icon.hashCode()) * 31 + this.name.hashCode()) * 31 + this.points) * 31 + this.slug.hashCode()) * 31 + this.value) * 31) + Double.hashCode(this.pointsDecimal);
    }

    @Override
    public String toString() {
        return "PointsModel(color=" + this.color + ", icon=" + this.icon + ", name=" + this.name + ", points=" + this.points + ", slug=" + this.slug + ", value=" + this.value + ", pointsDecimal=" + this.pointsDecimal + ")";
    }
}

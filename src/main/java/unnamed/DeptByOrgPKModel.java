/*
 * Maps an organization record from JSON through Gson: a name, a slug, a typed list of departments
 * and an untyped teams list. Equality, hashing and string output are value-based. The nested
 * Department holds a pk, a name and a slug and follows the same pattern.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class DeptByOrgPKModel {

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "slug")
    public String slug;

    @SerializedName(value = "departments")
    public List<DeptByOrgPKModel.Department> departments;

    /**
     * The elements are left untyped, so Gson fills them with whatever generic values the JSON
     * holds.
     */
    @SerializedName(value = "teams")
    public List<? extends Object> teams;

    public String toString() {
        return "DeptByOrgPKModel(name=" + this.name + ", slug=" + this.slug + ", departments=" + this.departments + ", teams=" + this.teams + ")";
    }

    public int hashCode() {
        // name, slug and departments are dereferenced directly, so hashCode throws
        // NullPointerException if any of them was left null. A null teams list only adds 0.
        int result = this.name.hashCode();
        result = result * 31 + this.slug.hashCode();
        result = result * 31 + this.departments.hashCode();
        result = result * 31 + (this.teams != null ? this.teams.hashCode() : 0);
        return result;
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof DeptByOrgPKModel) {
                DeptByOrgPKModel model = (DeptByOrgPKModel)other;
                // Intrinsics.areEqual is null-safe, so two models with the same null fields
                // compare equal even though hashing them would throw.
                if(Intrinsics.areEqual(this.name, model.name) && Intrinsics.areEqual(this.slug, model.slug) && Intrinsics.areEqual(this.departments, model.departments) && Intrinsics.areEqual(this.teams, model.teams)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
    public static final class Department {

        @SerializedName(value = "pk")
        public int pk;
        @SerializedName(value = "name")
        public String name;
        @SerializedName(value = "slug")
        public String slug;

        public String toString() {
            return "Department(pk=" + this.pk + ", name=" + this.name + ", slug=" + this.slug + ")";
        }

        public int hashCode() {
            // pk seeds the hash, and name and slug are folded in by multiplying by 31.
            int result = this.pk;
            result = result * 31 + this.name.hashCode();
            result = result * 31 + this.slug.hashCode();
            return result;
        }

        public boolean equals(Object other) {
            if(this != other) {
                if(other instanceof DeptByOrgPKModel.Department) {
                    DeptByOrgPKModel.Department department = (DeptByOrgPKModel.Department)other;
                    if(this.pk == department.pk && Intrinsics.areEqual(this.name, department.name) && Intrinsics.areEqual(this.slug, department.slug)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }
}

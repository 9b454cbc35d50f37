/*
 * Serializable Gson model of a user profile with nested delivery address and strength entries;
 * each field is bound to its JSON key by @SerializedName.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;
import com.google.gson.annotations.SerializedName;

public class UserProfile implements Serializable {

    /**
     * Boxed fields such as pk and rank stay null when the key is missing or null, so callers must
     * check them before unboxing.
     */
    @SerializedName("pk")
    public Integer pk;
    @SerializedName("current_tier")
    public String currentTier;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("email")
    public String email;
    @SerializedName("address")
    public String address;
    @SerializedName("address2")
    public String address2;
    @SerializedName("phone_number")
    public String phoneNumber;
    @SerializedName("real_title")
    public String realTitle;
    @SerializedName("rank")
    public Integer rank;
    @SerializedName("department_name")
    public String departmentName;
    @SerializedName("organization_name")
    public String organizationName;
    @SerializedName("official_title")
    public String officialTitle;
    /**
     * Initialised to null, so when the key is absent there is no list, and callers must null-check
     * before iterating.
     */
    @SerializedName("strengths")
    public List<Strength> strengths = null;
    @SerializedName("is_dob_public")
    public Boolean isDobPublic;
    @SerializedName("date_of_birth")
    public String dateOfBirth;
    @SerializedName("profile_pic_url")
    public String profilePicUrl;
    @SerializedName("departments_list")
    public List<String> departmentsList = null;
    @SerializedName("martial_status")
    public String martialStatus;
    @SerializedName("is_staff")
    public Boolean isStaff;
    /**
     * A primitive, so an absent key leaves false; when the object is read through
     * ReflectiveTypeAdapterFactory, a JSON null leaves it unchanged as well.
     */
    @SerializedName("hide_appreciation")
    public boolean hideAppreciation;
    @SerializedName("is_profile_public")
    public Boolean isProfilePublic;
    @SerializedName("mantra")
    public String mantra;
    @SerializedName("wedding_date")
    public String weddingDate;
    /**
     * Also a primitive, so it defaults to 0 when the key is absent.
     */
    @SerializedName("organization_pk")
    public int orgPk;
    @SerializedName("using_default_password")
    public Boolean usingDefaultPassword;
    @SerializedName("office_phone_number")
    public String officePhoneNumber;

    /**
     * If this model is read through ReflectiveTypeAdapterFactory with inner-class serialization
     * off, this field is skipped because its type is an inner class. strengths is kept, because
     * its declared type is List.
     */
    @SerializedName("delivery_address")
    public DeliveryAddress deliveryAddress;

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing UserProfile,
     * which Java serialization writes along with it.
     */
    public class DeliveryAddress implements Serializable {

        @SerializedName("address")
        public String address;
        @SerializedName("address2")
        public String address2;
        @SerializedName("pincode")
        public String pincode;
        @SerializedName("country")
        public String country;
        @SerializedName("contact_number")
        public String contactNumber;

    }

    /**
     * Also an inner class; endorsements binds to total_endorsements.
     */
    public class Strength implements Serializable {

        @SerializedName("id")
        public Integer id;
        @SerializedName("name")
        public String name;
        @SerializedName("points")
        public Integer points;
        @SerializedName("icon")
        public String icon;
        @SerializedName("total_endorsements")
        public Integer endorsements;

    }

}

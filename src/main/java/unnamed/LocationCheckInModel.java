/*
 * Gson model of one location check-in with value semantics: equals, hashCode and toString all
 * cover the same six fields. Two check-ins parsed from identical JSON therefore compare equal and
 * can serve as hash keys.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class LocationCheckInModel {

    public LocationCheckInModel() {
    }

    @SerializedName("checkin_datetime")
    public String checkInDateTime;

    @SerializedName("employee_id")
    public String employeeId;

    /**
     * The int fields read 0 when the JSON omits their keys.
     */
    @SerializedName("organization")
    public int organization;

    @SerializedName("qr_code")
    public String qrCode;

    @SerializedName("transaction")
    public int transaction;

    @SerializedName("user")
    public int user;

    /**
     * Strings compare through Intrinsics.areEqual, which treats two nulls as equal, and ints
     * compare directly; the first mismatch returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LocationCheckInModel)) {
            return false;
        }
        LocationCheckInModel model = (LocationCheckInModel) obj;
        if (!Intrinsics.areEqual(this.checkInDateTime, model.checkInDateTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.employeeId, model.employeeId)) {
            return false;
        }
        if (this.organization != model.organization) {
            return false;
        }
        if (!Intrinsics.areEqual(this.qrCode, model.qrCode)) {
            return false;
        }
        if (this.transaction != model.transaction) {
            return false;
        }
        return this.user == model.user;
    }

    /**
     * Folds the fields in the order equals checks them, multiplying by 31 between steps; a null
     * checkInDateTime contributes 0, so the seed passed for employeeId is 0 * 31 = 0.
     */
    @Override
    public int hashCode() {
        return ((StringUtils.hashString(this.qrCode, (StringUtils.hashString(this.employeeId, (this.checkInDateTime == null ? 0 : this.checkInDateTime.hashCode()) * 31, 31) + this.organization) * 31, 31) + this.transaction) * 31)
                + this.user;
    }

    /**
     * Fields print in declaration order; the last value and the closing parenthesis go through
     * StringUtils.finish.
     */
    @Override
    public String toString() {
        StringBuilder builder = StringUtils.newBuilder("LocationCheckInModel(checkInDateTime=");
        builder.append(this.checkInDateTime);
        builder.append(", employeeId=");
        builder.append(this.employeeId);
        builder.append(", organization=");
        builder.append(this.organization);
        builder.append(", qrCode=");
        builder.append(this.qrCode);
        builder.append(", transaction=");
        builder.append(this.transaction);
        builder.append(", user=");
        return StringUtils.finish(builder, this.user, ')');
    }
}

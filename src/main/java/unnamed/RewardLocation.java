/*
 * Holds one reward location as an immutable record of name, numeric key, address, email, phone and
 * coordinates, with value-based equality. The constructor rejects null strings before any field is
 * set, and equals, hashCode and toString each walk all seven fields in the same order, so two
 * instances built from equal arguments compare equal and hash alike.
 */
package unnamed;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class RewardLocation {

    public final String name;
    public final int locationPK;
    public final String address;
    public final String emailAddress;
    public final String contactNumber;
    public final double latitude;
    public final double longitude;

    /**
     * Rejects a null name, address, email or phone before any field is assigned; the int and
     * double arguments cannot be null.
     */
    public RewardLocation(@NonNull String name, int locationPK, @NonNull String address, @NonNull String emailAddress, @NonNull String contactNumber, double latitude, double longitude) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(emailAddress, "emailAddress");
        Intrinsics.checkNotNullParameter(contactNumber, "contactNumber");
        this.name = name;
        this.locationPK = locationPK;
        this.address = address;
        this.emailAddress = emailAddress;
        this.contactNumber = contactNumber;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** The outlet's pk, as the reward's redemption sends it (reward_location). */
    public int getLocationPk() {
        return locationPK;
    }

    /**
     * Compares the same seven fields in declaration order and returns false at the first mismatch;
     * the instanceof test also makes null unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RewardLocation)) {
            return false;
        }
        RewardLocation other = (RewardLocation) o;
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (locationPK != other.locationPK) {
            return false;
        }
        if (!Intrinsics.areEqual(address, other.address)) {
            return false;
        }
        if (!Intrinsics.areEqual(emailAddress, other.emailAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(contactNumber, other.contactNumber)) {
            return false;
        }
        // Boxing makes the comparison use Double.equals, so two NaN coordinates are equal while
        // 0.0 and -0.0 are not.
        if (!Intrinsics.areEqual(Double.valueOf(latitude), Double.valueOf(other.latitude))) {
            return false;
        }
        if (!Intrinsics.areEqual(Double.valueOf(longitude), Double.valueOf(other.longitude))) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields with the usual multiply-by-31 scheme, e.g. name "A" (hash 65) and
     * locationPK 7 give 65*31+7 = 2022 before address is folded in.
     */
    @Override
    public int hashCode() {
        int result = name.hashCode();
        result *= 31;
        result += locationPK;
        result = result * 31 + address.hashCode();
        result = result * 31 + emailAddress.hashCode();
        result = result * 31 + contactNumber.hashCode();
        result = result * 31 + Double.hashCode(latitude);
        result = result * 31 + Double.hashCode(longitude);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("RewardLocation(name=").append(name).append(", locationPK=").append(locationPK)
                .append(", address=").append(address).append(", emailAddress=").append(emailAddress)
                .append(", contactNumber=").append(contactNumber).append(", latitude=").append(latitude)
                .append(", longitude=").append(longitude).append(')').toString();
    }


}

/*
 * Four address fields wrapped in a body object for the profile update.
 */
package unnamed;

/** The delivery address on the user's profile, as PUT to profiles/api/users/current/. */
public class DeliveryAddressRequest {

    /**
     * The field names match the JSON keys exactly, since no SerializedName is given.
     */
    public String address;
    public String address2;
    public String contact_number;
    public String pincode;

    /**
     * The empty constructor leaves every field null.
     */
    public DeliveryAddressRequest() {
    }

    public DeliveryAddressRequest(String address, String address2, String contactNumber, String pincode) {
        this.address = address;
        this.address2 = address2;
        this.contact_number = contactNumber;
        this.pincode = pincode;
    }

    /** The request body: {"delivery_address": {...}}. */
    public class DeliveryAddressBody {

        /**
         * As a non-static inner class, a body must be created through a DeliveryAddressRequest
         * instance, for example request.new DeliveryAddressBody(request).
         */
        public DeliveryAddressRequest delivery_address;

        public DeliveryAddressBody(DeliveryAddressRequest deliveryAddress) {
            this.delivery_address = deliveryAddress;
        }
    }
}

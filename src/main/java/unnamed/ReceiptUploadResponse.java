/*
 * Gson sets only pk; a missing pk leaves it 0, and other keys are ignored.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/** The server's answer to a receipt upload or update: the receipt's pk. */
public final class ReceiptUploadResponse {
    @SerializedName("pk")
    public int pk;
}

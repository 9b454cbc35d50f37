/*
 * The server's count and the address list, which starts as an empty list.
 */
package unnamed;

import java.util.ArrayList;

/** The user's saved delivery addresses (profiles/api/physical_address/). */
public class AddressListResponse {

    public int count;
    public ArrayList<AddressModel> results = new ArrayList<>();
}

/*
 * results starts as an empty list, not null, when built with new; next holds the following page's
 * link.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One page of the user's redemptions (redemptions/api/redemptions/yearly/). */
public class RedemptionResponse {

    public String next;
    public List<MyActivityItem> results = new ArrayList<>();
}

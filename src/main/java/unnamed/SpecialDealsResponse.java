/*
 * The list starts empty rather than null, so it stays non-null until reassigned.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The special deals strip (rewards/api/specialdeals/). */
public class SpecialDealsResponse {

    public List<SpecialDeal> results = new ArrayList<>();
}

/*
 * results is created empty, so a new instance holds an empty page, not null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One page of rewards (rewards/api/rewards/, a special deal's rewards, search results). */
public class RewardsModel {

    public String next;
    public List<RewardItem> results = new ArrayList<>();
}

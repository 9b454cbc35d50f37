/*
 * One list of categories, initialised empty, so code that iterates it before any data arrives
 * finds nothing rather than null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The reward categories to browse, each with its rewards (rewards/api/browse_reward_categories/). */
public class NormalRewardsModel {

    public List<NormalReward> results = new ArrayList<>();
}

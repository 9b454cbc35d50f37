package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A reward category with its rewards; point_required says whether its rewards cost points. */
public class NormalReward {

    public String name;
    public String slug;
    public boolean point_required;
    public List<RewardItem> reward = new ArrayList<>();
}

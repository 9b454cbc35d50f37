/*
 * Plain public fields with no defaults; each stays null until set or read in.
 */
package unnamed;

import java.util.List;

/** An outlet as a redemption's detail carries it; coordinates are [longitude, latitude]. */
public class RewardLocation2 {

    public String name;
    public String address;
    public CommonContactDetails contact_details;
    public List<Double> coordinates;
}

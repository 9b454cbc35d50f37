/*
 * Stateless helper; the private constructor stops instances.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Picks items of a list by index. */
public final class IndexRange {
    private IndexRange() {
    }

    /** Every step-th item from the first (step 1: all of them), as a new list; none for a null list. */
    public static <T> ArrayList<T> from(List<T> list, int step) {
        ArrayList<T> picked = new ArrayList<>();
        if (list == null) return picked;
        // With step 2 and five items it takes indexes 0, 2 and 4. step must be positive, because 0
        // or less never ends the loop.
        for (int i = 0; i < list.size(); i += step) picked.add(list.get(i));
        return picked;
    }
}

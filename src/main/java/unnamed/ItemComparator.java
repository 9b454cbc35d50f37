/*
 * Orders NamedItem objects by name in natural String order; other types fail the cast, and null
 * names throw.
 */
package unnamed;

import java.util.Comparator;

public class ItemComparator implements Comparator {
    public ItemComparator(ItemList owner) {
    }

    public int compare(Object first, Object second) {
        return ((NamedItem) first).name.compareTo(((NamedItem) second).name);
    }
}

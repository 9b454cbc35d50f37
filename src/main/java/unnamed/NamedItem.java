/*
 * Holds only a mutable name, which stays null unless set.
 */
package unnamed;

/**
 * An item that ItemComparator orders by its name.
 */
public class NamedItem {
    public String name;
}

/*
 * Abstract base class holding a string identifier, fixed once through the constructor.
 */
package unnamed;

public abstract class IdentifiedItem {

    public final String identifier;

    public IdentifiedItem(String id) {
        this.identifier = id;
    }

    public String getIdentifier() {
        return this.identifier;
    }
}

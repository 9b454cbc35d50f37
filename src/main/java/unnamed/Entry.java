/*
 * A mutable float weight, exposed both as a public field and through getWeight.
 */
package unnamed;

/** A value with a weight. */
public class Entry {
    public float weight;

    public float getWeight() {
        return weight;
    }
}

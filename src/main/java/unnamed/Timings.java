/*
 * Holds five long values, each starting at zero, with no behaviour.
 */
package unnamed;

public final class Timings {
    public long fifth;
    public long first;
    public long fourth;
    public long second;
    public long third;

    public Timings() {
    }
}

/*
 * Empty final subclass of l11 that adds no members of its own.
 */
package unnamed;

public final class y21 extends l11 {

}

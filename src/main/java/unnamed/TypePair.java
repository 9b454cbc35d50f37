/*
 * Marker interface with two type parameters and no methods; it only carries a pair of types.
 */
package unnamed;

public interface TypePair<T1, T2> {
}

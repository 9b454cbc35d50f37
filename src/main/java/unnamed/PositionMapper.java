/*
 * Transformer that also maps one integer index to another.
 */
package unnamed;

public interface PositionMapper<T> extends Transformer<T> {
    int mapIndex(int i);
}

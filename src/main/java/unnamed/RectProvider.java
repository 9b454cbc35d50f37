package unnamed;

/** Gives the bounds of items of type T, for RectPositionComparator. */
public interface RectProvider<T> {
}

package unnamed;

/** A view's size, as ViewBoundsCalculator measures between two of them. */
public interface ViewSize {
}

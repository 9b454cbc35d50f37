package unnamed;

public class PointSetHolder {
    public final FloatPoint[] points;
    public final SourceRef source;

    /**
     * Keeps the caller's array itself, so later in-place changes such as orderPoints show through
     * here.
     */
    public PointSetHolder(SourceRef source, FloatPoint[] points) {
        this.source = source;
        this.points = points;
    }
}

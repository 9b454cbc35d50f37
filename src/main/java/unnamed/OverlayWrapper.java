package unnamed;

/** A view's overlay (material's ViewOverlayImpl role). */
public interface OverlayWrapper {
}

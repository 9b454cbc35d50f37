/*
 * Declares only the interface b, whose single method a takes no arguments.
 */
package unnamed;

/** Default special-effects controller of the fragment library; b signals that an effect has completed. */
public abstract class yp {

    public interface b {
        void a();
    }
}

/*
 * Declares only nested types: d holds an e, and e's b receives the view to act on.
 */
package unnamed;

import android.view.View;

/** Special-effects controller of the fragment library; d is an operation whose a applies its final state. */
public abstract class rr {

    public static class d {
        public e a;
    }

    public interface e {
        void b(View view);
    }
}

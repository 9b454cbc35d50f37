/*
 * Base fragment that keeps selection listeners in insertion order; adding a listener that is
 * already present changes nothing and returns false.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class ListenerFragment<S> extends Fragment {
   public final LinkedHashSet<SelectionListener<S>> listeners = new LinkedHashSet<>();

   public boolean addListener(SelectionListener<S> listener) {
      return this.listeners.add(listener);
   }
}

/*
 * Supplies a list of Component objects of any type argument through its single method.
 */
package unnamed;

import java.util.List;

public interface ComponentProvider {
    List<Component<?>> getComponents();
}

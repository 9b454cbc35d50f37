package unnamed;

import java.util.ArrayList;

/**
 * Ignores the factory argument; every construct() call returns a new, empty ArrayList.
 */
public class ArrayListFactory implements InstanceFactory {
    public ArrayListFactory(ConstructorFactory factory) {
    }

    @Override
    public Object construct() {
        return new ArrayList();
    }
}

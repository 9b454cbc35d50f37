/*
 * Gson object constructor whose construct returns a new empty ArrayList on each call; the
 * ConstructorConstructor argument is not stored.
 */
package unnamed;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.util.ArrayList;

public class ArrayListFactory implements ObjectConstructor {
    public ArrayListFactory(ConstructorConstructor factory) {
    }

    @Override
    public Object construct() {
        return new ArrayList();
    }
}

/*
 * Calls setAccessible(true) directly, so any exception it throws reaches the caller unchanged.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

/**
 * Before Java 9 every member can be opened with setAccessible.
 */
public final class LegacyAccessibleObjectSetter extends AccessibleObjectSetter {

    @Override
    public void makeAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }
}

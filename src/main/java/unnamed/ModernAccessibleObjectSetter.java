/*
 * Same call as LegacyAccessibleObjectSetter, but any RuntimeException from setAccessible, such as
 * InaccessibleObjectException, is rethrown as JsonIOException with the member in the message and
 * the original as its cause.
 */
package unnamed;

import com.google.gson.JsonIOException;

import java.lang.reflect.AccessibleObject;

/**
 * From Java 9 on, a module may refuse setAccessible; the refusal is reported as a JsonIOException.
 */
public final class ModernAccessibleObjectSetter extends AccessibleObjectSetter {

    @Override
    public void makeAccessible(AccessibleObject object) {
        try {
            object.setAccessible(true);
        } catch (RuntimeException e) {
            throw new JsonIOException("Cannot open " + object + " for reflection", e);
        }
    }
}

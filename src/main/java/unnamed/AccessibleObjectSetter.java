/*
 * Chooses one shared setter when the class loads: the legacy implementation when
 * JavaVersion.majorVersion is below 9, the modern one otherwise.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public abstract class AccessibleObjectSetter {

    public static final AccessibleObjectSetter INSTANCE;

    static {
        AccessibleObjectSetter object = (JavaVersion.majorVersion < 9) ? new LegacyAccessibleObjectSetter() : new ModernAccessibleObjectSetter();
        INSTANCE = object;
    }

    public abstract void makeAccessible(AccessibleObject object);
}

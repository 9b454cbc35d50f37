/*
 * checkInstantiable throws UnsupportedOperationException before any allocation is tried if the
 * modifiers mark the class as an interface or abstract. For example, passing java.util.List gives
 * "Cannot instantiate java.util.List". Subclasses supply the allocation itself.
 */
package unnamed;

import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.Modifier;

/**
 * Gson's UnsafeAllocator, plus the check that a class can be instantiated at all.
 */
public abstract class ReflectiveCreator extends UnsafeAllocator {

    /**
     * Interfaces and abstract classes have no instances to create.
     */
    public static void checkInstantiable(Class<?> type) {
        int modifiers = type.getModifiers();
        if (Modifier.isInterface(modifiers) || Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException("Cannot instantiate " + type.getName());
        }
    }
}

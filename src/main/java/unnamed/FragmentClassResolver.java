/*
 * Resolves class names into classes and caches the results per ClassLoader in a two-level static
 * map, so each name reaches Class.forName only once per loader. isFragmentClass turns a missing
 * class into false. loadFragmentClass turns it into a Fragment.InstantiationException naming the
 * class. All three static methods route lookups through loadClass, which alone reads and fills the
 * cache.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public class FragmentClassResolver {

    /**
     * The outer key is the loader and the inner key is the class name; nothing in this class
     * removes entries.
     */
    public static final CompactMap<ClassLoader, CompactMap<String, Class<?>>> classCache = new CompactMap<>();

    public FragmentClassResolver() {
        super();
    }

    public static boolean isFragmentClass(ClassLoader classLoader, String className) {
        boolean isFragment;
        try {
            // True for Fragment itself and for any subclass, false for other classes.
            if (Fragment.class.isAssignableFrom(FragmentClassResolver.loadClass(classLoader, className))) {
                isFragment = true;
            } else {
                isFragment = false;
            }
        } catch (ClassNotFoundException e) {
            return false;
        }
        return isFragment;
    }

    public static Class<?> loadClass(ClassLoader classLoader, String className) throws ClassNotFoundException {
        Class<?> loaded;
        CompactMap<String, Class<?>> classes = FragmentClassResolver.classCache.getOrDefault(classLoader, null);
        if (classes == null) {
            classes = new CompactMap<>();
            FragmentClassResolver.classCache.put(classLoader, classes);
        }
        loaded = classes.getOrDefault(className, null);
        if (loaded == null) {
            // Loads without running static initializers. If the class is missing, the exception
            // propagates and nothing is cached for that name, so later calls retry.
            loaded = Class.forName(className, false, classLoader);
            classes.put(className, loaded);
        }
        return loaded;
    }

    public static Class<? extends Fragment> loadFragmentClass(ClassLoader classLoader, String className) {
        try {
            return (Class<? extends Fragment>) FragmentClassResolver.loadClass(classLoader, className);
        } catch (ClassNotFoundException e) {
            StringBuilder message = new StringBuilder("Unable to instantiate fragment ");
            message.append(className);
            message.append(": make sure class name exists");
            // Keeps the ClassNotFoundException as the cause.
            throw new Fragment.InstantiationException(message.toString(), e);
        } catch (ClassCastException e) {
            StringBuilder message = new StringBuilder("Unable to instantiate fragment ");
            message.append(className);
            message.append(": make sure class is a valid subclass of Fragment");
            throw new Fragment.InstantiationException(message.toString(), e);
        }
    }

    public Fragment instantiate(ClassLoader classLoader, String className) {
        throw null;
    }
}

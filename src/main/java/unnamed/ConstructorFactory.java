/*
 * Chooses how to build instances of a requested type. It tries, in order: a registered creator for
 * the exact generic type, a creator for the raw class, the class's own no-argument constructor
 * made accessible, a default implementation chosen by collection or map interface, and finally a
 * DefaultConstructorCreator. Every path returns an ObjectConstructor, whose construct() produces a
 * new instance when called.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

public final class ConstructorFactory {
    /**
     * Registered creators, looked up first by full Type and then by raw class.
     */
    public final Map<Type, InstanceCreator<?>> instanceCreators;

    public final ReflectionAccessor accessibleObjectSetter = ReflectionAccessor.getInstance();

    public ConstructorFactory(Map<Type, InstanceCreator<?>> instanceCreators) {
        this.instanceCreators = instanceCreators;
    }

    public <T> ObjectConstructor<T> create(TypeToken<T> typeToken) {
        final Type type = typeToken.type;
        Class<? super T> rawType = typeToken.rawType;

        InstanceCreator<T> creator = (InstanceCreator<T>) instanceCreators.get(type);
        if (creator != null) {
            return new ObjectConstructor<T>() {
                public T construct() {
                    return creator.createInstance(type);
                }
            };
        }
        InstanceCreator<T> rawCreator = (InstanceCreator<T>) instanceCreators.get(rawType);
        if (rawCreator != null) {
            return new ObjectConstructor<T>() {
                public T construct() {
                    // The raw-class creator still receives the full generic type, so it can read
                    // the type arguments.
                    return rawCreator.createInstance(type);
                }
            };
        }
        // A concrete class such as ArrayList has a declared no-argument constructor and is built
        // that way. An interface such as List has none, so it falls through to the defaults below.
        ObjectConstructor<T> constructor = newReflectiveFactory(rawType);
        if (constructor != null) {
            return constructor;
        }
        ObjectConstructor defaultCollectionFactory = null;
        if (Collection.class.isAssignableFrom(rawType)) {
            // Subtypes are checked before their supertypes: SortedSet and EnumSet come before Set,
            // otherwise the Set branch would take them.
            if (SortedSet.class.isAssignableFrom(rawType)) {
                defaultCollectionFactory = new SortedSetConstructor(this);
            } else if (EnumSet.class.isAssignableFrom(rawType)) {
                // Unlike the other defaults, this one is given the full type, from which the enum
                // element type can be read.
                defaultCollectionFactory = new EnumSetConstructor(this, type);
            } else if (Set.class.isAssignableFrom(rawType)) {
                defaultCollectionFactory = new SetConstructor(this);
            } else if (Queue.class.isAssignableFrom(rawType)) {
                defaultCollectionFactory = new QueueConstructor(this);
            } else {
                defaultCollectionFactory = new ArrayListFactory(this);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            // ConcurrentNavigableMap extends both ConcurrentMap and SortedMap, so it has to be
            // tested first.
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType)) {
                defaultCollectionFactory = new ConcurrentNavigableMapConstructor(this);
            } else if (ConcurrentMap.class.isAssignableFrom(rawType)) {
                defaultCollectionFactory = new ConcurrentMapConstructor(this);
            } else if (SortedMap.class.isAssignableFrom(rawType)) {
                defaultCollectionFactory = new SortedMapConstructor(this);
            } else {
                boolean isANonStringMap = false;
                if (type instanceof ParameterizedType) {
                    Type keyType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (keyType == null) {
                        throw new NullPointerException();
                    }
                    Type canonicalKeyType = $Gson$Types.canonicalize(keyType);
                    Class<?> keyRawType = $Gson$Types.getRawType(canonicalKeyType);
                    // Fails fast on a null canonical key type.
                    canonicalKeyType.hashCode();
                    isANonStringMap = !String.class.isAssignableFrom(keyRawType);
                }
                // A map whose key type resolves to a class other than String gets
                // StringMapConstructor. String keys and raw, unparameterized maps get
                // MapConstructor.
                if (isANonStringMap) {
                    defaultCollectionFactory = new StringMapConstructor(this);
                } else {
                    defaultCollectionFactory = new MapConstructor(this);
                }
            }
        }
        if (defaultCollectionFactory != null) {
            return defaultCollectionFactory;
        }
        return new DefaultConstructorCreator(this, rawType, type);
    }

    public String toString() {
        return instanceCreators.toString();
    }
    /**
     * Returns null when the class declares no no-argument constructor, which lets create move on
     * to the next fallback.
     */
    private <T> ObjectConstructor<T> newReflectiveFactory(Class<? super T> rawType) {
        try {
            final Constructor<? super T> constructor = rawType.getDeclaredConstructor();
            if (!constructor.isAccessible())
                accessibleObjectSetter.makeAccessible(constructor);
            return new NoArgsConstructor(this, constructor);
        } catch (NoSuchMethodException ignored) {

        }
        return null;
    }
}

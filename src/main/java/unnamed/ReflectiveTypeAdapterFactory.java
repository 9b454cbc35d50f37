/*
 * Builds JSON adapters for ordinary classes by reflecting over their fields. create walks the
 * class and each superclass up to Object and keeps the fields that excludeField admits for either
 * direction. It resolves each kept field's generic type, picks an adapter for it and registers one
 * BoundField per JSON name in an insertion-ordered map. ObjectAdapter uses that map to fill a
 * newly constructed instance from a JSON object, or to write an object's admitted fields out.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {
    public final ConstructorConstructor constructorConstructor;
    public final FieldNamingStrategy fieldNamingStrategy;
    public final Excluder excluder;
    public final JsonAdapterAnnotationTypeAdapterFactory annotationAdapterFactory;
    public final ReflectionAccessor accessor = ReflectionAccessor.instance;

    public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor, FieldNamingStrategy fieldNamingStrategy, Excluder excluder,
                                        JsonAdapterAnnotationTypeAdapterFactory annotationAdapterFactory) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingStrategy = fieldNamingStrategy;
        this.excluder = excluder;
        this.annotationAdapterFactory = annotationAdapterFactory;
    }

    /**
     * Returns true when the field takes part in the given direction, so a true result means keep
     * the field. It returns false as soon as a rule rejects it. Checks run in this order: class
     * rules on the field's type, modifiers, version range, synthetic, inner and anonymous or local
     * types, then the strategies for that direction.
     */
    public boolean excludeField(Field f, boolean serialize) {
        Class<?> type = f.getType();
        if (excluder.excludeClassChecks(type) || excluder.excludeClassInStrategy(type, serialize)) {
            return false;
        }
        // a version of -1.0 means versions are ignored
        if ((excluder.modifiers & f.getModifiers()) != 0
                || (excluder.version != -1.0
                        && !excluder.isValidVersion(f.getAnnotation(Since.class), f.getAnnotation(Until.class)))
                || f.isSynthetic()
                || (!excluder.serializeInnerClasses && excluder.isInnerClass(f.getType()))
                || excluder.isAnonymousOrLocal(f.getType())) {
            // A bit shared by the excluder's modifier mask and the field's modifiers rejects the
            // field; with transient in the mask, a transient field is dropped.
            return false;
        }
        List<ExclusionStrategy> strategies = serialize
                ? excluder.serializationStrategies : excluder.deserializationStrategies;
        // Field attributes are only built when a strategy exists; a single strategy voting to skip
        // rejects the field.
        if (!strategies.isEmpty()) {
            FieldAttributes fieldAttributes = new FieldAttributes(f);
            for (ExclusionStrategy strategy : strategies) {
                if (strategy.shouldSkipField(fieldAttributes)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        final Class<? super T> raw = type.rawType;

        if (!Object.class.isAssignableFrom(raw)) {
            return null; // it's a primitive!
        }

        // Interfaces get an empty field map, so reading skips every key and writing produces an
        // empty object.
        final ObjectConstructor<T> constructor = constructorConstructor.get(type);
        final Map<String, BoundField> boundFields = new LinkedHashMap<>();
        if (raw.isInterface()) {
            return new ObjectAdapter<>(constructor, boundFields);
        }

        Type declaredType = type.type;
        Class<?> ruffRaw = raw;
        TypeToken<?> ruffType = type;
        // Subclass fields are registered before superclass fields, so a superclass field reusing a
        // JSON name the subclass already took triggers the duplicate-name error below.
        while (ruffRaw != Object.class) {
            Field[] fields = ruffRaw.getDeclaredFields();
            for (Field field : fields) {
                boolean serialize = excludeField(field, true);
                boolean deserialize = excludeField(field, false);
                if (!serialize && !deserialize) {
                    continue;
                }
                accessor.makeAccessible(field);
                // Resolving against the current type token turns a type variable, such as T in
                // Box<T> seen from a subclass of Box<String>, into String.
                Type fieldType = $Gson$Types.resolve(ruffType.type, ruffRaw, field.getGenericType());
                List<String> fieldNames = getFieldNames(field);
                BoundField previous = null;
                // Each alternate name gets its own binding that only deserializes, so any of the
                // names is accepted on input while output always uses the first.
                for (int i = 0, size = fieldNames.size(); i < size; i++) {
                    String name = fieldNames.get(i);
                    if (i != 0) serialize = false; // only serialize the default name
                    TypeToken<?> fieldTypeToken = new TypeToken<>(fieldType);
                    Class<?> rawType = fieldTypeToken.rawType;
                    boolean isPrimitive = rawType instanceof Class && rawType.isPrimitive();

                    JsonAdapter converterAnnotation = field.getAnnotation(JsonAdapter.class);
                    TypeAdapter<?> mapped = null;
                    if (converterAnnotation != null) {
                        mapped = annotationAdapterFactory.getTypeAdapter(
                                constructorConstructor, gson, fieldTypeToken, converterAnnotation);
                    }
                    // A @JsonAdapter on the field takes priority; the Gson registry is asked only
                    // when that yields nothing. jsonAdapterPresent records which one won, because
                    // write treats the two cases differently.
                    boolean jsonAdapterPresent = mapped != null;
                    if (mapped == null) mapped = gson.getAdapter(fieldTypeToken);

                    BoundField boundField = new ReflectiveBoundField(this, name, serialize, deserialize, field,
                            jsonAdapterPresent, mapped, gson, fieldTypeToken, isPrimitive);
                    BoundField replaced = boundFields.put(name, boundField);
                    // Keeping only the first replaced binding is enough to name the clash in the
                    // error.
                    if (previous == null) previous = replaced;
                }
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType
                            + " declares multiple JSON fields named " + previous.name);
                }
            }

            // continue with the superclass, resolved against the current type
            ruffType = new TypeToken<>($Gson$Types.resolve(ruffType.type, ruffRaw, ruffRaw.getGenericSuperclass()));
            ruffRaw = ruffType.rawType;
        }

        return new ObjectAdapter<>(constructor, boundFields);
    }

    private List<String> getFieldNames(Field f) {
        SerializedName annotation = f.getAnnotation(SerializedName.class);
        if (annotation == null) {
            String name = fieldNamingStrategy.translateName(f);
            return Collections.singletonList(name);
        }

        String serializedName = annotation.value();
        String[] alternates = annotation.alternate();
        if (alternates.length == 0) {
            return Collections.singletonList(serializedName);
        }

        List<String> fieldNames = new ArrayList<>(alternates.length + 1);
        fieldNames.add(serializedName);
        Collections.addAll(fieldNames, alternates);
        return fieldNames;
    }

    public static final class ObjectAdapter<T> extends TypeAdapter<T> {

        public final ObjectConstructor<T> constructor;
        public final Map<String, BoundField> boundFields;

        public ObjectAdapter(ObjectConstructor<T> constructor, Map<String, BoundField> boundFields) {
            this.constructor = constructor;
            this.boundFields = boundFields;
        }

        @Override public T read(JsonReader in) throws IOException {
            // A JSON null yields null without constructing an instance.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            T instance = constructor.construct();

            try {
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    // Unknown keys and bindings that do not deserialize are skipped along with
                    // their whole value, so extra JSON does not fail the read. A key repeated in
                    // the input is set again, and the last value wins.
                    BoundField field = boundFields.get(name);
                    if (field == null || !field.deserialized) {
                        in.skipValue();
                    } else {
                        ReflectiveBoundField c = (ReflectiveBoundField) field;
                        Object fieldValue = c.typeAdapter.read(in);
                        // A null read for a primitive field leaves the field as constructed, since
                        // Field.set with null on a primitive throws.
                        if (fieldValue != null || !c.isPrimitive) {
                            c.field.set(instance, fieldValue);
                        }
                    }
                }
            } catch (IllegalStateException e) {
                // A reader IllegalStateException, such as a wrong token type, becomes a
                // JsonSyntaxException. IllegalAccessException is treated as impossible once the
                // fields have been made accessible.
                throw new JsonSyntaxException(e);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            in.endObject();
            return instance;
        }

        @Override public void write(JsonWriter out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }

            out.beginObject();
            try {
                for (BoundField boundField : boundFields.values()) {
                    ReflectiveBoundField c = (ReflectiveBoundField) boundField;
                    // A field referring to the object itself is skipped, which stops a direct
                    // self-reference from recursing forever.
                    if (c.serialized && c.field.get(value) != value) {
                        out.name(boundField.name);
                        ReflectiveBoundField d = (ReflectiveBoundField) boundField;
                        Object fieldValue = d.field.get(value);
                        // An explicit @JsonAdapter is used as it is; any other adapter is wrapped,
                        // together with the field's declared type, in
                        // TypeAdapterRuntimeTypeWrapper.
                        TypeAdapter t = d.jsonAdapterPresent ? d.typeAdapter
                                : new TypeAdapterRuntimeTypeWrapper<>(d.context, d.typeAdapter, d.fieldType.type);
                        t.write(out, fieldValue);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            out.endObject();
        }
    }

    /**
     * One JSON name of a reflected field; for alternate names, serialized is always false.
     */
    public abstract static class BoundField {
        public final String name;
        public final boolean serialized;
        public final boolean deserialized;

        public BoundField(String name, boolean serialized, boolean deserialized) {
            this.name = name;
            this.serialized = serialized;
            this.deserialized = deserialized;
        }
    }
}

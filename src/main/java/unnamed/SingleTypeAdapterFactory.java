/*
 * Gson factory that serves one fixed TypeAdapter for exactly two raw classes and declines every
 * other type.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class SingleTypeAdapterFactory implements TypeAdapterFactory {
    public final Class<?> alternateType;
    public final TypeAdapter<?> adapter;
    public final Class<?> exactType;

    public SingleTypeAdapterFactory(Class<?> exactType, Class<?> alternateType, TypeAdapter<?> adapter) {
        this.exactType = exactType;
        this.alternateType = alternateType;
        this.adapter = adapter;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // The raw types are compared with ==, so subclasses and other types do not match;
        // returning null lets Gson try its next factory.
        if (rawType == this.exactType || rawType == this.alternateType) {
            // The unchecked cast relies on the adapter having been built for the matched classes.
            return (TypeAdapter<T>) this.adapter;
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder D = new StringBuilder("Factory[type=");
        D.append(this.exactType.getName());
        D.append("+");
        D.append(this.alternateType.getName());
        D.append(",adapter=");
        D.append(this.adapter);
        D.append("]");
        return D.toString();
    }
}

/*
 * Captures a generic type at runtime, either from an anonymous subclass's type argument or from a
 * given Type. It stores the type's canonical form, its raw class and its hash.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import com.google.gson.internal.$Gson$Types;

public class TypeToken<T> {
    public final int hashCode;
    public final Type type;
    public final Class<? super T> rawType;

    public TypeToken() {
        Type superClass = getClass().getGenericSuperclass();
        // For new TypeToken<List<String>>() {}, the superclass is the parameterized
        // TypeToken<List<String>>, which gives List<String> with raw type List. A subclass without
        // a type argument yields a plain Class and ends in the exception.
        if (!(superClass instanceof Class)) {
            this.type = $Gson$Types.canonicalize(((ParameterizedType) superClass).getActualTypeArguments()[0]);
            this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
            this.hashCode = this.type.hashCode();
            return;
        }
        throw new RuntimeException("Missing type parameter.");
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof TypeToken) && $Gson$Types.equals(this.type, ((TypeToken) obj).type);
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }

    public TypeToken(Type type2) {
        if (type2 != null) {
            this.type = $Gson$Types.canonicalize(type2);
            this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
            this.hashCode = this.type.hashCode();
            return;
        }
        throw null;
    }
}

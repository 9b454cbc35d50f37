package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class RuntimeTypeAdapterWrapper<T> extends TypeAdapter<T> {
  public final Gson context;
  public final TypeAdapter<T> delegate;
  public final Type declaredType;

  public RuntimeTypeAdapterWrapper(Gson context, TypeAdapter<T> delegate, Type declaredType) {
    this.context = context;
    this.delegate = delegate;
    this.declaredType = declaredType;
  }

  @Override
  public T read(JsonReader in) throws IOException {
    // Reading always uses the delegate, because the runtime type is not known before parsing.
    return delegate.read(in);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public void write(JsonWriter out, T value) throws IOException {
    // Order of preference for choosing type adapters
    // First preference: a type adapter registered for the runtime type
    // Second preference: a type adapter registered for the declared type
    // Third preference: reflective type adapter for the runtime type (if it is a subclass of the declared type)
    // Fourth preference: reflective type adapter for the declared type

    TypeAdapter chosen = delegate;
    Type runtimeType = declaredType;

    // The runtime class is used only for a non-null value whose declared type is Object, a type
    // variable or a plain Class; parameterized types such as List<String> keep the delegate.
    if (value != null
        && (declaredType == Object.class || declaredType instanceof TypeVariable
        || declaredType instanceof Class)) {
      runtimeType = value.getClass();
    }
    // When the runtime class equals the declared class, no lookup is done and the delegate is
    // used.
    if (runtimeType != declaredType) {
      TypeAdapter runtimeTypeAdapter = context.getAdapter(TypeToken.get(runtimeType));
      // An ObjectAdapter is the reflective fallback, so any other adapter means one was registered
      // for that type.
      if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)) {
        // The user registered a type adapter for the runtime type, so we will use that
        chosen = runtimeTypeAdapter;
      } else if (!(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
        // The user registered a type adapter for Base class, so we prefer it over the
        // reflective type adapter for the runtime type
        chosen = delegate;
      } else {
        // Use the type adapter for runtime type
        chosen = runtimeTypeAdapter;
      }
    }
    chosen.write(out, value);
  }
}

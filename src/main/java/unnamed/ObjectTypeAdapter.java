/*
 * Reads arbitrary JSON into plain Java values and writes values back by delegating to Gson.
 * FACTORY supplies this adapter only for the declared type Object. read recurses into arrays and
 * objects and maps each scalar token to a boxed value.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.internal.LinkedTreeMap;

public final class ObjectTypeAdapter extends TypeAdapter<Object> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() == Object.class) {
                return (TypeAdapter) new ObjectTypeAdapter(gson);
            }
            return null;
        }
    };

    public final Gson gson;

    public ObjectTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override public Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            // Elements are read recursively, so nested arrays and objects become nested Lists and
            // maps.
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;

            case BEGIN_OBJECT:
                // LinkedTreeMap keeps keys in insertion order. A repeated name replaces the
                // earlier value.
                LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;

            case STRING:
                return in.nextString();

            case NUMBER:
                // Every JSON number becomes a Double, so 1 reads back as 1.0.
                return in.nextDouble();

            case BOOLEAN:
                return in.nextBoolean();

            case NULL:
                in.nextNull();
                return null;

            // Only value tokens are expected here; end markers, names and end of document are not
            // values.
            default:
                throw new IllegalStateException();
        }
    }

    @Override public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        TypeAdapter<Object> typeAdapter = gson.getAdapter((Class<Object>) value.getClass());
        // A plain Object, or any class that maps back to this adapter, is written as {} instead of
        // looping into this method again.
        if (typeAdapter instanceof ObjectTypeAdapter) {
            out.beginObject();
            out.endObject();
            return;
        }
        typeAdapter.write(out, value);
    }
}

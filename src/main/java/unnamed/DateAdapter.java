/*
 * Gson adapter that reads and writes java.sql.Date as text in the pattern MMM d, yyyy; its factory
 * hands it out only for that exact raw type.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class DateAdapter extends TypeAdapter {

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() == Date.class) {
                return (TypeAdapter<T>) new DateAdapter();
            }

            // Returning null tells Gson this factory does not handle the type, so other adapters
            // are tried.
            return null;
        }
    };
    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, which is why read and write
     * synchronize on this adapter; month names follow the default locale.
     */
    public final DateFormat format = new SimpleDateFormat("MMM d, yyyy");


    @Override
    public Object read(JsonReader reader) throws IOException {
        Date date = null;
        synchronized (this) {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                String dateValue = reader.nextString();
                try {
                    date = new Date(format.parse(dateValue).getTime());
                } catch (ParseException e) {
                    // Unparseable text surfaces as Gson's JsonSyntaxException wrapping the
                    // ParseException.
                    throw new JsonSyntaxException(e);
                }
            }
        }
        return date;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        Date date = (Date) value;
        synchronized (this) {
            // A null Date is written as JSON null.
            String dateValue = date == null ? null : format.format(date);
            out.value(dateValue);
        }
    }

}

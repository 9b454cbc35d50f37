/*
 * Gson adapter that converts java.sql.Time to and from 12-hour text such as "03:15:00 PM" in an
 * English locale, with JSON null mapping to null both ways. FACTORY hands out this adapter only
 * for the Time type.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class TimeTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Exact raw-type match only, so subclasses of Time are not matched either; returning
            // null lets Gson try its other factories for every other type.
            if (typeToken.getRawType() == Time.class) {
                return new TimeTypeAdapter();
            }
            return null;
        }
    };
    /**
     * SimpleDateFormat keeps parse state and is not thread-safe, so read and write lock on this
     * adapter; it uses the default locale and time zone.
     */
    public final DateFormat dateFormat = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        Time time;
        synchronized (this) {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                time = null;
            } else {
                try {
                    // A string that does not fit the pattern throws ParseException, which is
                    // rethrown as Gson's JsonSyntaxException.
                    Date parse = this.dateFormat.parse(jsonReader.nextString());
                    time = new Time(parse.getTime());
                } catch (ParseException e) {
                    throw new JsonSyntaxException(e);
                }
            }
        }
        return time;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object value) throws IOException {
        Time time = (Time) value;
        synchronized (this) {
            if (time == null) {
                jsonWriter.value((String) null);
            } else {
                jsonWriter.value(this.dateFormat.format(time));
            }
        }
    }
}

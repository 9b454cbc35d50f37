package unnamed;

import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

/**
 * Converts a parsed JSON value into an object.
 *
 * @param <T> type of the object produced.
 */
public interface GsonDeserializer<T> {

  /**
   * Converts the given JSON value into an object.
   *
   * @param json the parsed JSON value.
   * @param type the type to produce.
   * @param context deserialising context.
   * @return the converted object.
   * @throws JsonParseException can be thrown to notify a failed deserialisation
   */
  T deserialize(JsonElement json, Type type, JsonDeserializationContext context)
      throws JsonParseException;
}

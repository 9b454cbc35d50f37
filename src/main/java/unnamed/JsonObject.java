/*
 * Represents a JSON object as Gson's LinkedTreeMap of property names to elements, which iterates
 * in insertion order. Equality and hashing come from the map alone, so objects with the same
 * members are equal whatever the insertion order.
 */
package unnamed;

import java.util.Map;
import java.util.Set;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.internal.LinkedTreeMap;

public final class JsonObject extends JsonElement {
    public final LinkedTreeMap<String, JsonElement> members = new LinkedTreeMap<>();

    @Override
    public boolean equals(Object obj) {
        return obj == this || ((obj instanceof JsonObject) && ((JsonObject) obj).members.equals(this.members));
    }

    public void add(String property, JsonElement member) {
        // Null values are stored as JsonNull.INSTANCE, so this method never inserts a null.
        this.members.put(property, member == null ? JsonNull.INSTANCE : member);
    }

    @Override
    public JsonObject deepCopy() {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : entrySet()) {
            // Each value is copied recursively through its own deepCopy.
            copy.add(entry.getKey(), entry.getValue().deepCopy());
        }
        return copy;
    }

    public Set<Map.Entry<String, JsonElement>> entrySet() {
        return this.members.entrySet();
    }

    @Override
    public int hashCode() {
        return this.members.hashCode();
    }
}

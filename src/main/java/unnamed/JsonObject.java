package unnamed;

import java.util.Map;
import java.util.Set;

public final class JsonObject extends JsonElement {
    public final LinkedTreeMap<String, JsonElement> members = new LinkedTreeMap<>();

    @Override
    public boolean equals(Object obj) {
        // Equality rests only on the member map.
        return obj == this || ((obj instanceof JsonObject) && ((JsonObject) obj).members.equals(this.members));
    }

    public void add(String property, JsonElement member) {
        // Null members are stored as JsonNull.INSTANCE, so the map never holds a null value.
        this.members.put(property, member == null ? JsonNull.INSTANCE : member);
    }

    public Set<Map.Entry<String, JsonElement>> entrySet() {
        return this.members.entrySet();
    }

    @Override
    public int hashCode() {
        return this.members.hashCode();
    }
}

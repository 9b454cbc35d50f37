/*
 * The map is static, mutable and unsynchronised. It starts empty, so lookup returns null until
 * entries are put.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * protobuf-lite: an enum's values by number; lookup gives null for an unknown number.
 */
public final class ResourceMap {
    public static final Map<Integer, Object> values = new HashMap<>();

    public static Object lookup(int value) {
        return values.get(value);
    }
}

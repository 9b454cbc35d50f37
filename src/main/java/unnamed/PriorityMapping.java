package unnamed;

import android.util.SparseArray;

import com.google.android.datatransport.Priority;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

/**
 * Two-way mapping between Priority and integer values; both maps are filled once in the static
 * initializer and must stay inverses of each other.
 */
public final class PriorityMapping {
    /**
     * Map of Priority values to Priority instances.
     */
    public static SparseArray<Priority> priorityByValue = new SparseArray();
    /**
     * Map of Priority instances to Priority values.
     */
    public static HashMap<Priority, Integer> valueByPriority;

    static {
        HashMap hashMap = new HashMap();
        valueByPriority = hashMap;
        hashMap.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);
        // Builds the reverse map from the forward map, so a new Priority needs only one put above;
        // append takes keys in any order, so HashMap iteration order does not matter.
        for (Priority priority : valueByPriority.keySet()) {
            priorityByValue.append(valueByPriority.get(priority).intValue(), priority);
        }
    }

    /**
     * Maps a Priority to a value.
     *
     * @param priority The Priority to map.
     * @return The value for this Priority.
     */
    public static int priorityToValue(Priority priority) {
        Integer priorityValue = valueByPriority.get(priority);
        if (priorityValue != null) {
            return priorityValue.intValue();
        }
        // Reached for any Priority not put above, since only DEFAULT, VERY_LOW and HIGHEST are
        // mapped.
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    /**
     * Gets the Priority instance mapped to the specified value.
     *
     * @param value The value to map.
     * @return The Priority this value maps to.
     */
    public static Priority valueToPriority(int value) {
        Priority priority = priorityByValue.get(value);
        if (priority != null) {
            return priority;
        }
        // Only 0, 1 and 2 are mapped; any other value, such as 3 or -1, throws.
        throw new IllegalArgumentException(Intrinsics.stringPlus("Unknown Priority for value ", value));
    }
}

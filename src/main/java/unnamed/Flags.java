/*
 * Holds static Flag fields typed Long, Integer and Object, plus one FlagSource. None of them is
 * assigned here, so each is null until it is set, and values are read through Flag.get.
 */
package unnamed;

/**
 * Play services measurement: the declared flags the measurement code reads. The flag suppliers
 * read a field only to have this class initialised.
 */
public final class Flags {
    public static Flag<Long> longFlag;
    public static Flag<Long> timestampBoundMillis;
    public static Flag<Long> flag;
    public static Flag<Long> b;
    public static Flag<Integer> MAX_BATCH_SIZE;
    public static Flag<Integer> MAX_BATCH_EVENTS;
    public static Flag<Object> RESULT_FLAG;
    public static FlagSource provider;
}

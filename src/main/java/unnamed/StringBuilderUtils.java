/*
 * Not instantiable. Example: newBuilder("Item(id=") followed by finish(builder, 7, ')') gives
 * "Item(id=7)".
 */
package unnamed;

/** The pieces of the models' toString: a builder started with a label, and one closed with the last value. */
public final class StringBuilderUtils {

    private StringBuilderUtils() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * The int is appended as its decimal digits before the closing char.
     */
    public static String finish(StringBuilder builder, int last, char end) {
        return builder.append(last).append(end).toString();
    }
}

/*
 * Keeps one shared FlagSource in a static field, null until assigned.
 */
package unnamed;

/**
 * Play services measurement: a flag group's holder; the flag suppliers read its values through it.
 */
public final class TaskSource {
    public static FlagSource instance;
}

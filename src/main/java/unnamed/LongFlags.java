/*
 * Same shape as LongConfigFlags: one static FlagSource slot, null until assigned.
 */
package unnamed;

/**
 * Play services measurement: a flag group's holder; LongFlagProvider3 reads a long value through it.
 */
public final class LongFlags {
    public static FlagSource instance;
}

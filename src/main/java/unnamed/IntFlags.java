/*
 * Holds one shared FlagSource in a mutable static field, which is null until assigned.
 */
package unnamed;

/**
 * Play services measurement: a flag group's holder; IntFlagProvider and IntegerSupplier read its
 * values through it and narrow them to int.
 */
public final class IntFlags {
    public static FlagSource instance;
}

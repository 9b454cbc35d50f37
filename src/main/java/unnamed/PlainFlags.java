/*
 * The static field starts null until assigned, and every reader shares it.
 */
package unnamed;

/**
 * Play services measurement: a flag group's holder; SingletonSupplier hands its value on without
 * conversion.
 */
public final class PlainFlags {
    public static FlagSource instance;
}

/*
 * A second static FlagSource slot, also null until assigned.
 */
package unnamed;

/**
 * Play services measurement: a flag group's holder; the flag suppliers read its values through it.
 */
public final class ConfigServiceV2 {
    public static FlagSource instance;
}

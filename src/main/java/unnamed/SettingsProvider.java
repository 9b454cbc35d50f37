/*
 * Keeps one shared FlagSource in a static field, null until something assigns it.
 */
package unnamed;

/**
 * Play services measurement: a flag group's holder; the flag suppliers read its values through it.
 */
public final class SettingsProvider {
    public static FlagSource settings;
}

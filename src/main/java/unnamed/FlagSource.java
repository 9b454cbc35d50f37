/*
 * Declares only signatures: eight methods return a FlagSource and sixteen return a long. An
 * implementation therefore supplies both the group and every value read from it.
 */
package unnamed;

/**
 * Play services measurement: a group of flags as the flag suppliers read it. The first calls give
 * the group's current values, the others read one long flag from them.
 */
public interface FlagSource {

    FlagSource get();

    FlagSource zza();

    FlagSource flags();

    FlagSource getFlags();

    FlagSource getFlag();

    FlagSource getSettings();

    FlagSource getValue();

    FlagSource loadFlags();

    long value();

    long getLong();

    /**
     * This method returns long like the others, so a reader that needs an int must narrow the
     * result itself.
     */
    long getInt();

    long getLongValue();

    long getLongFlag();

    long longFlag();

    long flagValue();

    long secondFlagValue();

    long primaryValue();

    long secondaryValue();

    long readLong();

    long readValue();

    long c();

    long n();

    long o();

    long t();
}

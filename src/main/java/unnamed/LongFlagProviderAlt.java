package unnamed;

public final class LongFlagProviderAlt implements Supplier {

    public static final Supplier INSTANCE = new LongFlagProviderAlt();

    /**
     * Reads through SecondaryFlags; LongFlagProvider differs only in using PrimaryFlags.
     */
    @Override
    public final Object getValue() {
        Flag<Long> flag = Flags.longFlag;
        return SecondaryFlags.INSTANCE.getFlags().readLong();
    }
}

package unnamed;

public final class LongFlagProvider implements Supplier {

    public static final Supplier INSTANCE = new LongFlagProvider();

    /**
     * Reads through PrimaryFlags; LongFlagProviderAlt differs only in using SecondaryFlags.
     */
    @Override
    public final Object getValue() {
        Flag<Long> flag = Flags.longFlag;
        return PrimaryFlags.INSTANCE.getFlags().readLong();
    }
}

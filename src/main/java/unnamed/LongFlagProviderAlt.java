package unnamed;

public final class LongFlagProviderAlt implements ValueSource {

    public static final ValueSource INSTANCE = new LongFlagProviderAlt();

    /**
     * Reads through SecondaryFlags; LongFlagProvider differs only in using PrimaryFlags.
     */
    @Override
    public final Object getValue() {
        FlagDefinition<Long> flag = FlagDefinitions.longFlag;
        return SecondaryFlags.INSTANCE.getFlags().readLong();
    }
}

package unnamed;

public final class LongFlagProvider implements ValueSource {

    public static final ValueSource INSTANCE = new LongFlagProvider();

    /**
     * Reads through PrimaryFlags; LongFlagProviderAlt differs only in using SecondaryFlags.
     */
    @Override
    public final Object getValue() {
        FlagDefinition<Long> flag = FlagDefinitions.longFlag;
        return PrimaryFlags.INSTANCE.getFlags().readLong();
    }
}

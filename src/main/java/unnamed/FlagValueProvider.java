package unnamed;

public final class FlagValueProvider implements Supplier<Integer> {
    public static final Supplier<Integer> INSTANCE = new FlagValueProvider();

    @Override
    public final Integer getValue() {
        // Reading the flag makes sure its holder class is initialized.
        Flag<Long> flag = Flags.flag;
        // The remote long is narrowed to int, so values outside int range wrap.
        return (int) RemoteConfig.instance.getValue().getLong();
    }
}

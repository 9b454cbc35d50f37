package unnamed;

public final class LongFlagSupplier implements Supplier {

    public static final Supplier INSTANCE = new LongFlagSupplier();

    /**
     * Returns the long flag boxed as a Long.
     */
    @Override
    public final Object get() {

        final Flag<Long> flag = Flags.longFlag;
        return ConfigService.instance.flags().getLongFlag();
    }


}

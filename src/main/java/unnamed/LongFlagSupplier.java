package unnamed;

public final class LongFlagSupplier implements Supplier {

    public static final Supplier INSTANCE = new LongFlagSupplier();

    /**
     * Returns a boxed Integer. The long is narrowed, so 4294967297 becomes 1.
     */
    @Override
    public final Object get() {

        final Flag<Long> flag = Flags.longFlag;
        return (int) ConfigService.instance.flags().getLongFlag();
    }


}

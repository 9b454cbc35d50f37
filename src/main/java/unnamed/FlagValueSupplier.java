/*
 * Shared stateless Supplier; each get call returns primaryValue() from the flags of
 * ConfigServiceV2.instance.
 */
package unnamed;

public final class FlagValueSupplier implements Supplier {
    public static final Supplier INSTANCE = new FlagValueSupplier();

    @Override
    public final Object get() {
        Flag<Long> flag = Flags.longFlag;
        return ConfigServiceV2.instance.flags().primaryValue();
    }
}

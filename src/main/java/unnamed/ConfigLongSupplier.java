/*
 * Singleton supplier that returns the current long from the shared flag-values supplier, boxed as
 * Object.
 */
package unnamed;

public final class ConfigLongSupplier implements Supplier {
    public static final Supplier INSTANCE = new ConfigLongSupplier();

    @Override // unnamed.Supplier
    public final Object getValue() {
        Flag<Long> flag = Flags.longFlag;
        return FlagValues.INSTANCE.supplier.get().getLongValue();
    }
}

package unnamed;

public final class ConfigLongSupplier implements FlagSupplierContract {
    public static final FlagSupplierContract INSTANCE = new ConfigLongSupplier();

    @Override // unnamed.FlagSupplierContract
    public final Object getValue() {
        FlagKey<Long> flag = FlagKeys.LONG_FLAG;
        // Reads the current long value from the shared supplier on every call.
        return FlagValues.INSTANCE.supplier.get().getLongValue();
    }
}

/*
 * Shared stateless Supplier; each get call returns value() from the flags of
 * RemoteConfig.instance.
 */
package unnamed;

public final class ConfigValueSupplier implements Supplier {
    public static final Supplier INSTANCE = new ConfigValueSupplier();

    @Override
    public final Object get() {
        Flag<Long> flag = Flags.longFlag;
        return RemoteConfig.instance.flags().value();
    }
}

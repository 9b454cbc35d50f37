/*
 * Reads a configured Long on each call and returns it as an Integer; the int cast keeps only the
 * low 32 bits, so 4294967297 becomes 1.
 */
package unnamed;

public final class SafeIntegerSupplier implements Supplier {
    public static final Supplier INSTANCE = new SafeIntegerSupplier();

    public SafeIntegerSupplier() {
    }

    @Override
    public final Object getValue() {
        Flag<Long> flag = Flags.b;
        return Integer.valueOf((int) ((Long) RemoteConfig.h.getValue().n()).longValue());
    }
}

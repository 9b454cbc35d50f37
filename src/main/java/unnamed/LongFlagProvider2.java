/*
 * A shared Supplier whose get reads the long value from ConfigService's instance on each call.
 */
package unnamed;

public final class LongFlagProvider2 implements Supplier {
    public static final Supplier instance = new LongFlagProvider2();

    @Override // unnamed.Supplier
    public final Object get() {
        Flag<Long> flag = Flags.longFlag;
        return ConfigService.instance.get().getLongValue();
    }
}

/*
 * A shared Supplier whose get reads the long value from ConfigServiceV2's instance on each call.
 */
package unnamed;

public final class AlternateLongFlagProvider implements Supplier {
    public static final Supplier instance = new AlternateLongFlagProvider();

    @Override // unnamed.Supplier
    public final Object get() {
        Flag<Long> flag = Flags.longFlag;
        return ConfigServiceV2.instance.get().getLongValue();
    }
}

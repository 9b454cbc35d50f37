/*
 * Supplier that reads LongFlags.instance on each get and returns the result unchanged.
 */
package unnamed;

public final class LongFlagProvider3 implements Supplier {
    public static final Supplier INSTANCE = new LongFlagProvider3();

    @Override
    public final Object get() {
        Flag<Long> flag = Flags.b;
        return LongFlags.instance.zza().c();
    }
}

/*
 * Supplier that reads a value from IntFlags.instance on each get, casts it to int and returns it
 * boxed.
 */
package unnamed;

public final class IntFlagProvider implements Supplier {
    public static final Supplier INSTANCE = new IntFlagProvider();

    @Override
    public final Object get() {
        Flag<Long> flag = Flags.b;
        return (int) IntFlags.instance.zza().o();
    }
}

/*
 * Supplies, through one shared instance, the current flag value from Flags.provider, read with
 * getInt.
 */
package unnamed;

public final class DefaultIntProvider implements Supplier {

    public static final Supplier INSTANCE = new DefaultIntProvider();

    @Override
    public final Object getValue() {
        Flag<Long> flag = Flags.longFlag;
        return ((int)Flags.provider.getFlag().getInt());
    }
}

/*
 * Supplies, through one shared instance, the current flag value from Flags.provider, read with
 * getLong and returned as an int.
 */
package unnamed;

public final class DefaultLongProvider implements Supplier {

    public static final Supplier INSTANCE = new DefaultLongProvider();

    @Override
    public final Object getValue() {
        Flag<Long> flag = Flags.longFlag;
        return (int) Flags.provider.getFlag().getLong();
    }
}

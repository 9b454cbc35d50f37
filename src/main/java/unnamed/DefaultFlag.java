/*
 * Singleton Supplier that returns the value held by FlagsProvider's flags on each call.
 */
package unnamed;

public final class DefaultFlag implements Supplier
{
    public static final Supplier INSTANCE = new DefaultFlag();
    
    @Override
    public final Object get() {
        Flag<Long> flag = Flags.longFlag;
        return FlagsProvider.instance.flags.get().get();
    }
}

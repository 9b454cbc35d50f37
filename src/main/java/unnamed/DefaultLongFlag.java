/*
 * Singleton Supplier that returns longFlag() from the settings held by SettingsProvider, read on
 * each call.
 */
package unnamed;

public final class DefaultLongFlag implements Supplier
{
    public static final Supplier INSTANCE = new DefaultLongFlag();
    
    @Override
    public final Object get() {
        Flag<Long> flag = Flags.longFlag;
        return SettingsProvider.settings.get().longFlag();
    }
}

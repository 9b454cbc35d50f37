/*
 * Singleton Supplier whose get returns secondFlagValue from the shared FlagStore instance, read
 * anew on each call.
 */
package unnamed;

public final class LongFlagSupplier2 implements Supplier {
  public static final Supplier INSTANCE = new LongFlagSupplier2();

  @Override
  public final Object get() {
    Flag<Long> flag = Flags.longFlag;
    return FlagStore.instance.get().secondFlagValue();
  }
}

/*
 * Singleton Supplier whose get reads flagValue from the shared FlagStore instance afresh on every
 * call.
 */
package unnamed;

public final class FlagSupplier implements Supplier {
  public static final Supplier INSTANCE = new FlagSupplier();

  @Override
  public final Object get() {
    Flag<Long> flag = Flags.longFlag;
    return FlagStore.instance.get().flagValue();
  }
}

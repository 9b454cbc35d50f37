package unnamed;

/**
 * Holds no state, so the shared INSTANCE can be used everywhere.
 */
public final class SingletonSupplier implements Supplier {
  public static final Supplier INSTANCE = new SingletonSupplier();

  @Override
  public final Object get() {
    Flag<Long> flag = Flags.b;
    // Returns the value from PlainFlags.instance's supplier without conversion.
    return PlainFlags.instance.zza().zza();
  }
}

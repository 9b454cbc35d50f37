package unnamed;

/**
 * Holds no state, so the shared INSTANCE can be used everywhere.
 */
public final class SingletonSupplier implements ds1 {
  public static final ds1 INSTANCE = new SingletonSupplier();

  @Override
  public final Object zza() {
    es1<Long> flag = gs1.b;
    // Returns the value from oj1.h's supplier without conversion.
    return oj1.h.zza().zza();
  }
}

package unnamed;

public final class IntegerSupplier implements ds1 {
  public static final ds1 INSTANCE = new IntegerSupplier();

  @Override
  public final Object zza() {
    es1<Long> flag = gs1.b;
    // The long from t() is narrowed to int, which drops any high bits.
    return (int) ai1.h.zza().t();
  }
}

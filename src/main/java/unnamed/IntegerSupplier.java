/*
 * Supplies IntFlags.instance's value, narrowed by an int cast and boxed as an Object.
 */
package unnamed;

public final class IntegerSupplier implements Supplier {
  public static final Supplier INSTANCE = new IntegerSupplier();

  @Override
  public final Object get() {
    Flag<Long> flag = Flags.b;
    return (int) IntFlags.instance.zza().t();
  }
}

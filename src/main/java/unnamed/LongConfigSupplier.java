package unnamed;

/**
 * Supplies the current value of LongConfigFlags.instance through one shared INSTANCE.
 */
public final class LongConfigSupplier implements Supplier {
  public static final Supplier INSTANCE = new LongConfigSupplier();

  @Override
  public final Object get() {
    // Loads the flag holder before the value is read.
    Flag<Long> flag = Flags.longFlag;
    return LongConfigFlags.instance.get()
        .value();
  }
}

package unnamed;

/**
 * Supplies the current value of FeatureFlags.instance on each call.
 */
public final class FeatureFlagSupplier
    implements Supplier {
  /**
   * Holds no state, so every caller shares this single instance.
   */
  public static final Supplier INSTANCE = new FeatureFlagSupplier();

  @Override
  public final Object get() {
    // Loads the flag holder before the value is read.
    Flag<Long> flag = Flags.longFlag;
    return FeatureFlags.instance.get()
        .value();
  }
}

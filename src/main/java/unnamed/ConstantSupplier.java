/*
 * Shared singleton whose getValue returns the value of RemoteConfig's current settings on every
 * call.
 */
package unnamed;

public final class ConstantSupplier implements Supplier {
  public static final Supplier INSTANCE = new ConstantSupplier();

  @Override
  public final Object getValue() {
    Flag<Long> flag = Flags.timestampBoundMillis;

    return RemoteConfig.instance.getSettings().getValue();
  }
}

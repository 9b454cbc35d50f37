/*
 * Supplies, on each get call, the current value read through the shared RemoteConfig instance's
 * flags object.
 */
package unnamed;

public final class ExperimentFlagSupplier implements Supplier {
   public static final Supplier INSTANCE = new ExperimentFlagSupplier();

   @Override
   public final Object get() {
      // Reading the field initialises Flags.
      Flag<Long> flag = Flags.longFlag;
      return RemoteConfig.instance.getFlags().getValue();
   }
}

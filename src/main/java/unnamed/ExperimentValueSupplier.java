/*
 * Supplies, on each get call, the value read from flags freshly loaded by the shared
 * ExperimentConfig instance's flag source.
 */
package unnamed;

public final class ExperimentValueSupplier implements Supplier {
   public static final Supplier INSTANCE = new ExperimentValueSupplier();

   @Override
   public final Object get() {
      // Reading the field initialises Flags.
      Flag<Long> flag = Flags.longFlag;
      return ExperimentConfig.instance.flagSource.loadFlags().readValue();
   }
}

/*
 * Shared stateless Supplier; each get call returns secondaryValue() from the flags of
 * TaskSource.instance.
 */
package unnamed;

public final class TaskValueSupplier implements Supplier {
    public static final Supplier INSTANCE = new TaskValueSupplier();

    @Override
    public final Object get() {
        Flag<Long> flag = Flags.longFlag;
        return TaskSource.instance.flags().secondaryValue();
    }
}

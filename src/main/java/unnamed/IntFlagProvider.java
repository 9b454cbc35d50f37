package unnamed;

public final class IntFlagProvider implements ds1 {
    public static final ds1 INSTANCE = new IntFlagProvider();

    @Override
    public final Object zza() {
        es1<Long> flag = gs1.b;
        // The cast narrows the result to int before it is boxed and returned.
        return (int) ai1.h.zza().o();
    }
}

package unnamed;

public final class LongFlagProvider3 implements ds1 {
    public static final ds1 INSTANCE = new LongFlagProvider3();

    @Override
    public final Object zza() {
        es1<Long> flag = gs1.b;
        // Returns the result of c() as is, boxed, with no narrowing.
        return dk1.h.zza().c();
    }
}

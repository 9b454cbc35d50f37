/*
 * Singleton ed1 that builds its delegate once in the constructor and casts each result of the
 * delegate's zza to ok1.
 */
package unnamed;

public final class OkProvider implements ed1 {
    public static final OkProvider INSTANCE = new OkProvider();
    public final ed1<ok1> delegate;

    public OkProvider() {
        this.delegate = is0.o(new hd1(new pk1()));
    }

    @Override
    public final Object zza() {
        return (ok1) this.delegate.zza();
    }
}

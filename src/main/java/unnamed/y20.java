/*
 * Mutable holder of settings objects. a starts as a fresh ah map keyed by Class, k defaults to 4,
 * l to an anonymous x20.a, and the rest start null.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class y20 {
    public j50 b;
    public d60 c;
    public a60 d;
    public v60 e;
    public y60 f;
    public y60 g;
    public n60.a h;
    public w60 i;
    public ma0 j;
    public ua0.b m;
    public y60 n;
    public List<ob0<Object>> o;
    public final Map<Class<?>, e30<?, ?>> a = new ah<>();
    public int k = 4;
    public x20.a l = new x20.a() {
    };
}

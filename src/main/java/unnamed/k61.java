package unnamed;

import java.util.List;

/**
 * Play services measurement (obfuscated): a named function of the embedded script runtime; d calls
 * it with its arguments.
 */
public abstract class k61 {
    public final String name;

    public k61(String name) {
        this.name = name;
    }

    public abstract q61 d(ib1 scope, List<q61> arguments);
}

package unnamed;

import java.util.List;

/**
 * Determines if it is running on an Android platform
 */
public final class IsAndroidFunction extends k61 {

    public IsAndroidFunction() {
        super("isAndroid");
    }

    @Override
    public final q61 d(ib1 scope, List<q61> list) {
        // Ignores scope and arguments and always returns q61.I.
        return q61.I;
    }
}

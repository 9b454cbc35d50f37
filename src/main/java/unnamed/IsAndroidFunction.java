package unnamed;

import java.util.List;

/**
 * Determines if it is running on an Android platform
 */
public final class IsAndroidFunction extends NamedFunction {

    public IsAndroidFunction() {
        super("isAndroid");
    }

    @Override
    public final ScriptValue call(ScriptEnvironment scope, List<ScriptValue> list) {
        // Ignores scope and arguments and always returns ScriptValue.TRUE.
        return ScriptValue.TRUE;
    }
}

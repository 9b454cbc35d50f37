/*
 * Subclasses implement call, which receives the scope and the argument list and returns a
 * ScriptValue; the name is fixed once in the constructor.
 */
package unnamed;

import java.util.List;

/**
 * Play services measurement: a named function of the embedded script runtime; call runs it with
 * its arguments.
 */
public abstract class NamedFunction {
    public final String name;

    public NamedFunction(String name) {
        this.name = name;
    }

    public abstract ScriptValue call(ScriptEnvironment scope, List<ScriptValue> arguments);
}

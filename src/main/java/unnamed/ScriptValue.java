/*
 * TRUE is a single shared anonymous instance with no equals override, so comparisons against it go
 * by identity.
 */
package unnamed;

/**
 * Play services measurement: a value of the embedded script runtime.
 */
public interface ScriptValue {
    ScriptValue TRUE = new ScriptValue() {
    };
}

package unnamed;

/**
 * Play services measurement: the scope a script function runs in.
 */
public interface ScriptEnvironment {
}

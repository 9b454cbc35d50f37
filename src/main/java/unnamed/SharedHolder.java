/*
 * Abstract type with one public, mutable static field, null until some code assigns a shared
 * instance.
 */
package unnamed;

public abstract class SharedHolder {
	public static SharedHolder instance;
}

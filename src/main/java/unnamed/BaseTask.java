/*
 * Base for tasks holding a fixed ClientConnectionManager parent; subclasses implement execute.
 */
package unnamed;

public abstract class BaseTask {
	public final ClientConnectionManager parent;

	public BaseTask(ClientConnectionManager parent) {
		this.parent = parent;
	}

	public abstract void execute();
}

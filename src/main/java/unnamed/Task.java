/*
 * Subclasses put their work in execute, which takes nothing and returns nothing.
 */
package unnamed;

/**
 * Play services: work that a Player's handler runs through execute.
 */
public abstract class Task {
    public abstract void execute();
}

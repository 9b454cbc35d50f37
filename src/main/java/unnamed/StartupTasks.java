/*
 * A Runnable whose one shared instance sits in a public field; instance() returns it, null until
 * assigned.
 */
package unnamed;

/** The startup work AppStartupInitializer triggers once per class loader. */
public abstract class StartupTasks implements Runnable {
    public static StartupTasks instance;

    public static StartupTasks instance() {
        return instance;
    }
}

package unnamed;

/**
 * The tasks run once per class loader, on first use of the class, not per instance.
 */
public class AppStartupInitializer {

    // Runs the startup tasks when this class is initialized.
    static {
        StartupTasks.instance().run();
    }
}

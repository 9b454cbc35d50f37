/*
 * Pairs a Database with a listener that is passed up to ListenerHolder.
 */
package unnamed;

public final class DatabaseSource extends ListenerHolder {

    public final Database database;

    public DatabaseSource(Database database, Session2.Listener listener) {
        super(listener);
        this.database = database;
    }
}

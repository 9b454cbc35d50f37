/*
 * Factory that builds a DefaultDatabaseHelper, passing the configuration's context, name, callback
 * and noBackupDirectory straight through.
 */
package unnamed;

public final class RequestFactory implements DatabaseHelper.Factory {
    @Override
    public DatabaseHelper create(DatabaseHelper.Configuration configuration) {
        return new DefaultDatabaseHelper(configuration.context, configuration.name, configuration.callback,
                configuration.noBackupDirectory);
    }
}

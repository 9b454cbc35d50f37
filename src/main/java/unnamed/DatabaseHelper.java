/*
 * Describes how a helper is built: a Factory receives one Configuration carrying the context, the
 * database name, the open callback and a no-backup flag, and returns a DatabaseHelper.
 */
package unnamed;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** An open helper for a database (SupportSQLiteOpenHelper's role), made by a Factory from a Configuration. */
public interface DatabaseHelper {

    interface Factory {
        DatabaseHelper create(Configuration configuration);
    }

    /**
     * All four values are final and set once by the constructor.
     */
    class Configuration {
        public final Context context;
        public final String name;
        public final SupportSQLiteOpenHelper.Callback callback;
        public final boolean noBackupDirectory;

        public Configuration(Context context, String name, SupportSQLiteOpenHelper.Callback callback, boolean noBackupDirectory) {
            this.context = context;
            this.name = name;
            this.callback = callback;
            this.noBackupDirectory = noBackupDirectory;
        }
    }
}

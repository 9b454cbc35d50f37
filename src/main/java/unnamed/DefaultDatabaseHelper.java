/*
 * Stores the same four values a Configuration carries, each final and set in the constructor.
 */
package unnamed;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** The framework-backed DatabaseHelper that RequestFactory creates. */
public class DefaultDatabaseHelper implements DatabaseHelper {
    public final Context context;
    public final String name;
    public final SupportSQLiteOpenHelper.Callback callback;
    public final boolean noBackupDirectory;

    public DefaultDatabaseHelper(Context context, String name, SupportSQLiteOpenHelper.Callback callback, boolean noBackupDirectory) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.noBackupDirectory = noBackupDirectory;
    }
}

/*
 * Closeable database contract covering transactions, open and transaction status, and queries from
 * raw SQL or query objects, optionally cancellable through a CancellationSignal. It also covers
 * SQL execution that may throw SQLException, compiled statements and the write-ahead logging
 * status.
 */
package unnamed;

import android.database.Cursor;
import android.database.SQLException;
import android.os.CancellationSignal;

import java.io.Closeable;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public interface SupportSqlDatabase extends Closeable {
   void beginTransaction();

   void beginTransactionNonExclusive();

   void endTransaction();

   boolean inTransaction();

   boolean isOpen();

   Cursor queryByQuery(SupportSQLiteQuery query);

   Cursor query(String sql);

   Cursor queryWithSignal(SupportSQLiteQuery query, CancellationSignal cancellationSignal);

   void setTransactionSuccessful();

   void execSQL(String sql) throws SQLException;

   SupportSQLiteStatement compileStatement(String sql);

   boolean isWriteAheadLoggingEnabled();
}

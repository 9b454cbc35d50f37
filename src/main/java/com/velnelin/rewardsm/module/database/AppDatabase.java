/*
 * Room database with two DAOs for recently viewed and recently searched rewards, reached through
 * one process-wide instance. Callers use AppDatabase.builder.getInstance(context): the first call
 * builds the database under a lock and stores it in the volatile INSTANCE, and later calls return
 * it without locking. buildDatabase assembles a Room configuration for the file "rewards", picks
 * the journal mode, loads the AppDatabase_Impl subclass by name and lets Room initialise it.
 */
package com.velnelin.rewardsm.module.database;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.BitSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;
import unnamed.RecentSearchedRewardDao;
import unnamed.RecentViewedRewardDao;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Single shared Builder; the null argument only satisfies its constructor.
     */
    public static final Builder builder = new Builder(null);
    /**
     * Volatile so that a thread taking the lock-free path in getInstance still sees a fully built
     * database.
     */
    public static volatile AppDatabase INSTANCE;

    public abstract RecentViewedRewardDao recentViewedRewardDao();

    public abstract RecentSearchedRewardDao recentSearchedRewardDao();

    public static final class Builder {

        public Builder(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public final AppDatabase getInstance(Context context) {
            AppDatabase instance = INSTANCE;
            if (instance != null) {
                return instance;
            }
            // INSTANCE is read again under the lock because another thread may have built it
            // between the first check and entering this block, which would otherwise create a
            // second database.
            synchronized (Builder.this) {
                instance = INSTANCE;
                if (instance == null) {
                    instance = builder.buildDatabase(context);
                    INSTANCE = instance;
                }
            }
            return instance;
        }

        public final AppDatabase buildDatabase(Context context) {
            RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
            RoomDatabase.JournalMode writeAheadLogging = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
            Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
            FrameworkSQLiteOpenHelperFactory factory = new FrameworkSQLiteOpenHelperFactory();
            // If the activity service is unavailable, the null check below selects TRUNCATE;
            // isLowRamDevice only exists from API 19, so devices below that get write-ahead
            // logging.
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            // Write-ahead logging is used unless the device reports low RAM
            RoomDatabase.JournalMode journalMode = activityManager != null
                    && (Build.VERSION.SDK_INT < 19 || !activityManager.isLowRamDevice())
                    ? writeAheadLogging : RoomDatabase.JournalMode.TRUNCATE;
            // The shared IO executor serves as both the query and the transaction executor, and
            // "rewards" is the database file name.
            DatabaseConfiguration configuration = new DatabaseConfiguration(context, "rewards", factory,
                    migrationContainer, null, false, journalMode, ioExecutor, ioExecutor, false, false, true,
                    null, null, null, null, null);
            // The generated implementation class is located by reflection
            String packageName = AppDatabase.class.getPackage().getName();
            String canonicalName = AppDatabase.class.getCanonicalName();
            // Example: package "com.velnelin.rewardsm.module.database" and canonical name
            // "com.velnelin.rewardsm.module.database.AppDatabase" give "AppDatabase_Impl". A nested
            // Outer.Inner would give "Outer_Inner_Impl".
            String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                    .replace('.', '_') + "_Impl";
            Object instance;
            try {
                // The class is initialised and built through its no-argument constructor; each of
                // the three failures below surfaces as an unchecked RuntimeException.
                instance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName, true,
                        AppDatabase.class.getClassLoader()).newInstance();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(new StringBuilder("cannot find implementation for ")
                        .append(AppDatabase.class.getCanonicalName()).append(". ").append(implName)
                        .append(" does not exist").toString());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(new StringBuilder("Cannot access the constructor")
                        .append(AppDatabase.class.getCanonicalName()).toString());
            } catch (InstantiationException e) {
                throw new RuntimeException(new StringBuilder("Failed to create an instance of ")
                        .append(AppDatabase.class.getCanonicalName()).toString());
            }
            // The cast holds only if the class found by name extends RoomDatabase; otherwise it
            // throws ClassCastException.
            RoomDatabase database = (RoomDatabase) instance;
            // Room's own set-up: the open helper, write-ahead logging, the executors, the
            // invalidation tracker and the type-converter checks.
            database.init(configuration);
            return (AppDatabase) database;
        }
    }
}

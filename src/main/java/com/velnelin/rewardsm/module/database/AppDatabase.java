package com.velnelin.rewardsm.module.database;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.BitSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import androidx.arch.core.executor.ArchTaskExecutor;
import unnamed.AutoCloser;
import unnamed.AutoClosingRoomOpenHelper;
import unnamed.DatabaseConfiguration;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FrameworkSQLiteOpenHelperFactory;
import unnamed.InvalidationTracker;
import unnamed.MultiInstanceInvalidationClient;
import unnamed.RecentSearchedRewardDao;
import unnamed.RecentViewedRewardDao;
import unnamed.RoomDatabase;
import unnamed.SQLiteCopyOpenHelper;
import unnamed.StringBuilderUtils;
import unnamed.SupportSQLiteOpenHelper;
import unnamed.TransactionExecutor;

/**
 * Room database for the recently viewed and recently searched rewards, shared as one instance per
 * process.
 */
public abstract class AppDatabase extends RoomDatabase {

    public static final Builder builder = new Builder(null);
    /**
     * Volatile, so the unlocked first read in getInstance sees a fully published instance.
     */
    public static volatile AppDatabase INSTANCE;

    public abstract RecentViewedRewardDao recentViewedRewardDao();

    public abstract RecentSearchedRewardDao recentSearchedRewardDao();

    public static final class Builder {

        public Builder(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Double-checked locking. The fast path skips the lock, and the second check under the
         * lock keeps two threads that start together from building two databases.
         */
        public final AppDatabase getInstance(Context context) {
            AppDatabase instance = INSTANCE;
            if (instance != null) {
                return instance;
            }
            // Locks on this Builder. Callers that go through the static builder share one lock.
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
            // A null ActivityManager also falls back to TRUNCATE. Below API 19 isLowRamDevice does
            // not exist, so those devices always get write-ahead logging.
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            // Write-ahead logging is used unless the device reports low RAM
            RoomDatabase.JournalMode journalMode = activityManager != null
                    && (Build.VERSION.SDK_INT < 19 || !activityManager.isLowRamDevice())
                    ? writeAheadLogging : RoomDatabase.JournalMode.TRUNCATE;
            // Opens the database file named "rewards".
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
                // Each reflection failure is rethrown as a RuntimeException that names
                // AppDatabase, so a missing or non-instantiable implementation fails on first use.
                instance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName, true,
                        AppDatabase.class.getClassLoader()).newInstance();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(StringBuilderUtils.newBuilder("cannot find implementation for ")
                        .append(AppDatabase.class.getCanonicalName()).append(". ").append(implName)
                        .append(" does not exist").toString());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(StringBuilderUtils.newBuilder("Cannot access the constructor")
                        .append(AppDatabase.class.getCanonicalName()).toString());
            } catch (InstantiationException e) {
                throw new RuntimeException(StringBuilderUtils.newBuilder("Failed to create an instance of ")
                        .append(AppDatabase.class.getCanonicalName()).toString());
            }
            RoomDatabase database = (RoomDatabase) instance;
            SupportSQLiteOpenHelper openHelper = database.d = database.e(configuration);
            SQLiteCopyOpenHelper copyOpenHelper = database.q(SQLiteCopyOpenHelper.class, openHelper);
            if (copyOpenHelper != null) {
                copyOpenHelper.m = configuration;
            }
            AutoClosingRoomOpenHelper autoClosingOpenHelper = database.q(AutoClosingRoomOpenHelper.class, database.d);
            if (autoClosingOpenHelper != null) {
                AutoCloser autoCloser = autoClosingOpenHelper.i;
                database.j = autoCloser;
                InvalidationTracker tracker = database.e;
                tracker.d = autoCloser;
                autoCloser.a = () -> tracker.c();
            }
            // Derived from the journal mode chosen above, so TRUNCATE leaves write-ahead logging
            // off.
            boolean walEnabled = configuration.i == writeAheadLogging;
            database.d.setWriteAheadLoggingEnabled(walEnabled);
            database.h = configuration.e;
            database.b = configuration.j;
            database.c = new TransactionExecutor(configuration.k);
            database.f = configuration.h;
            database.g = walEnabled;
            if (configuration.l) {
                InvalidationTracker tracker = database.e;
                new MultiInstanceInvalidationClient(configuration.b, configuration.c, tracker, tracker.e.b);
            }
            // Every configured type converter must be required by some DAO
            Map<Class<?>, List<Class<?>>> requiredConverters = database.g();
            BitSet usedConverters = new BitSet();
            for (Map.Entry<Class<?>, List<Class<?>>> entry : requiredConverters.entrySet()) {
                Class<?> daoClass = entry.getKey();
                for (Class<?> converterClass : entry.getValue()) {
                    int index;
                    // Converters are scanned from last to first. If two configured converters both
                    // match, the later one is used and marked.
                    for (index = configuration.g.size() - 1; index >= 0; index--) {
                        if (converterClass.isAssignableFrom(configuration.g.get(index).getClass())) {
                            usedConverters.set(index);
                            break;
                        }
                    }
                    // An index below 0 means the scan found no assignable converter.
                    if (index < 0) {
                        throw new IllegalArgumentException("A required type converter (" + converterClass + ") for "
                                + daoClass.getCanonicalName() + " is missing in the database configuration.");
                    }
                    database.m.put(converterClass, configuration.g.get(index));
                }
            }
            // Any configured converter that no DAO asked for is rejected, not silently ignored.
            for (int index = configuration.g.size() - 1; index >= 0; index--) {
                if (!usedConverters.get(index)) {
                    Object converter = configuration.g.get(index);
                    throw new IllegalArgumentException("Unexpected type converter " + converter
                            + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
                }
            }
            return (AppDatabase) database;
        }
    }
}

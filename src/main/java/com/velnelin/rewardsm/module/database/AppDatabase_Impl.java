/*
 * Concrete Room database behind AppDatabase, holding the schema for the recently_viewed_rewards
 * and recently_searched_rewards tables. Room calls createOpenHelper during init, and the returned
 * helper drives the delegate. The delegate creates the tables and the identity row on first open,
 * checks the on-disk schema against the expected one, and hands the opened connection to
 * invalidation tracking. The invalidation tracker watches both tables, clearAllTables empties them
 * in one transaction, and each DAO is created lazily once per database instance.
 */
package com.velnelin.rewardsm.module.database;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import unnamed.RecentSearchedRewardDao;
import unnamed.RecentSearchedRewardDaoImpl;
import unnamed.RecentViewedRewardDao;
import unnamed.RecentViewedRewardDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Volatile caches for the DAO getters below, so that the lock-free first check sees a fully
     * constructed DAO.
     */
    public volatile RecentViewedRewardDao recentViewedRewardDaoImpl;
    public volatile RecentSearchedRewardDao recentSearchedRewardDaoImpl;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // The empty shadow-table and view maps mean only these two real tables are watched; a
        // write to either notifies observers of queries that read it.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "recently_viewed_rewards", "recently_searched_rewards");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Delegate version 1 is the schema version. The first hash is the identity hash, which is
        // also written into room_master_table, and RoomOpenHelper compares the stored value on
        // open to spot a schema that no longer matches. The second hash is Room's legacy hash.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every column is NOT NULL and reward_pk is the primary key, so the table holds at
                // most one row per reward.
                db.execSQL("CREATE TABLE IF NOT EXISTS `recently_viewed_rewards` (`reward_pk` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `name` TEXT NOT NULL, `image_url` TEXT NOT NULL, PRIMARY KEY(`reward_pk`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_recently_viewed_rewards_reward_pk` ON `recently_viewed_rewards` (`reward_pk`)");
                // search_query is the primary key, so a repeated search string cannot add a second
                // row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `recently_searched_rewards` (`search_query` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`search_query`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_recently_searched_rewards_search_query` ON `recently_searched_rewards` (`search_query`)");
                // Row 42 of room_master_table stores the identity hash that RoomOpenHelper checks
                // on later opens; INSERT OR REPLACE keeps that to a single row.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '87e5ae814ccf9246a6dcabbea9dc4f2f')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // room_master_table is not dropped here, and createAllTables rewrites its row with
                // INSERT OR REPLACE.
                db.execSQL("DROP TABLE IF EXISTS `recently_viewed_rewards`");
                db.execSQL("DROP TABLE IF EXISTS `recently_searched_rewards`");
                // The callback list is only walked for null entries, which raise a
                // NullPointerException; no method is called on the callbacks.
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RoomDatabase.Callback callback = AppDatabase_Impl.this.mCallbacks.get(i);
                        if (callback == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RoomDatabase.Callback callback = AppDatabase_Impl.this.mCallbacks.get(i);
                        if (callback == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the connection for RoomDatabase's own use, then lets the invalidation
                // tracker set up its bookkeeping on it, before the callback check.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RoomDatabase.Callback callback = AppDatabase_Impl.this.mCallbacks.get(i);
                        if (callback == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops Room's FTS sync triggers before a migration; this schema has no FTS
                // tables, so there are none to remove.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // Each Column gives the name, SQL type, NOT NULL flag, primary-key position (1 for
                // the key column, 0 otherwise), default value and an origin flag; all of these
                // must match what createAllTables produced.
                HashMap viewedColumns = new HashMap(4);
                viewedColumns.put("reward_pk", new TableInfo.Column("reward_pk", "INTEGER", true, 1, null, 1));
                viewedColumns.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                viewedColumns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                viewedColumns.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, 1));
                HashSet viewedForeignKeys = new HashSet(0);
                HashSet viewedIndices = new HashSet(1);
                viewedIndices.add(new TableInfo.Index("index_recently_viewed_rewards_reward_pk", false, Arrays.asList("reward_pk")));
                TableInfo expectedViewed = new TableInfo("recently_viewed_rewards", viewedColumns, viewedForeignKeys, viewedIndices);
                TableInfo existingViewed = TableInfo.read(database, "recently_viewed_rewards");
                if (!expectedViewed.equals(existingViewed)) {
                    // A false result makes Room stop opening the database with this Expected/Found
                    // message rather than run on a mismatched schema.
                    return new RoomOpenHelper.ValidationResult(false, "recently_viewed_rewards(com.velnelin.rewardsm.module.database.entity.RecentlyViewedRewards).\n Expected:\n" + expectedViewed + "\n Found:\n" + existingViewed);
                }
                HashMap searchedColumns = new HashMap(2);
                searchedColumns.put("search_query", new TableInfo.Column("search_query", "TEXT", true, 1, null, 1));
                searchedColumns.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                HashSet searchedForeignKeys = new HashSet(0);
                HashSet searchedIndices = new HashSet(1);
                searchedIndices.add(new TableInfo.Index("index_recently_searched_rewards_search_query", false, Arrays.asList("search_query")));
                TableInfo expectedSearched = new TableInfo("recently_searched_rewards", searchedColumns, searchedForeignKeys, searchedIndices);
                TableInfo existingSearched = TableInfo.read(database, "recently_searched_rewards");
                if (!expectedSearched.equals(existingSearched)) {
                    return new RoomOpenHelper.ValidationResult(false, "recently_searched_rewards(com.velnelin.rewardsm.module.database.entity.RecentlySearchedRewards).\n Expected:\n" + expectedSearched + "\n Found:\n" + existingSearched);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "87e5ae814ccf9246a6dcabbea9dc4f2f", "5fe8c69dc1e3b13d8fc7fd36fa849edd");
        Context context = config.context;
        String name = config.name;
        // The context is checked here because the open-helper Configuration builder needs it.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration openHelperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build();
        // The factory from the configuration (the framework SQLite factory in AppDatabase) builds
        // the real helper, with RoomOpenHelper as its callback.
        return config.sqliteOpenHelperFactory.create(openHelperConfiguration);
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Neither DAO needs a type converter, so each maps to an empty list for Room's converter
        // checks.
        HashMap typeConverters = new HashMap();
        typeConverters.put(RecentSearchedRewardDao.class, Collections.emptyList());
        typeConverters.put(RecentViewedRewardDao.class, Collections.emptyList());
        return typeConverters;
    }

    @Override
    public void clearAllTables() {
        // Room's main-thread check runs first; when main-thread queries are not allowed it throws,
        // so call this from a background thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs run in one transaction: endTransaction in finally commits only if
            // setTransactionSuccessful was reached, so an exception from either statement leaves
            // both tables unchanged.
            super.beginTransaction();
            db.execSQL("DELETE FROM `recently_viewed_rewards`");
            db.execSQL("DELETE FROM `recently_searched_rewards`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public RecentViewedRewardDao recentViewedRewardDao() {
        RecentViewedRewardDao recentViewedRewardDao;
        // Fast path without locking once the DAO exists; the synchronized block checks again so
        // that two first callers still share one DAO instance.
        if (this.recentViewedRewardDaoImpl != null) {
            return this.recentViewedRewardDaoImpl;
        }
        synchronized (this) {
            if (this.recentViewedRewardDaoImpl == null) {
                this.recentViewedRewardDaoImpl = new RecentViewedRewardDaoImpl(this);
            }
            recentViewedRewardDao = this.recentViewedRewardDaoImpl;
        }
        return recentViewedRewardDao;
    }

    @Override
    public RecentSearchedRewardDao recentSearchedRewardDao() {
        RecentSearchedRewardDao recentSearchedRewardDao;
        // Same double-checked creation as recentViewedRewardDao, locking on this database.
        if (this.recentSearchedRewardDaoImpl != null) {
            return this.recentSearchedRewardDaoImpl;
        }
        synchronized (this) {
            if (this.recentSearchedRewardDaoImpl == null) {
                this.recentSearchedRewardDaoImpl = new RecentSearchedRewardDaoImpl(this);
            }
            recentSearchedRewardDao = this.recentSearchedRewardDaoImpl;
        }
        return recentSearchedRewardDao;
    }
}

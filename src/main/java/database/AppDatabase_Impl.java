/*
 * Concrete database with two tables: recently viewed rewards and recently searched queries.
 * createOpenHelper wraps a version-1 schema callback in an OpenHelper made by the configured
 * factory. The callback creates the tables and indexes, drops them on upgrade, and records the
 * open database on open. On validation it checks that each table's columns and indexes match the
 * expected shape. createInvalidationTracker lists the same two tables for change tracking, and
 * getDependencies lists the two DAO classes with empty dependency lists.
 */
package database;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DatabaseConfig;
import unnamed.OpenHelper;
import unnamed.RecentlyRewardsDao;
import unnamed.RecentlySearchedRewardsDao;
import unnamed.SchemaOpenHelper;
import unnamed.SupportSqlDatabase;
import unnamed.TableInfo;
import unnamed.TableTracker;
import unnamed.ViewTintHelper;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {

    @Override
    public OpenHelper createOpenHelper(DatabaseConfig configuration) {
        // The first hash passed at the end of this call is the same string that onCreate writes
        // into room_master_table. Both places must change together if the schema changes.
        final SchemaOpenHelper _openHelper = new SchemaOpenHelper(configuration, new SchemaOpenHelper.SchemaCallback(1) {
            @Override
            public void onCreate(SupportSqlDatabase _db) {
                // reward_pk is the primary key, so a reward can have only one row; viewing it
                // again conflicts with the existing row instead of adding a duplicate. IF NOT
                // EXISTS lets these statements run against a file that already has the tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recently_viewed_rewards` (`reward_pk` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `name` TEXT NOT NULL, `image_url` TEXT NOT NULL, PRIMARY KEY(`reward_pk`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_recently_viewed_rewards_reward_pk` ON `recently_viewed_rewards` (`reward_pk`)");
                // search_query is the primary key, so each distinct query text occupies a single
                // row, with created_at beside it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recently_searched_rewards` (`search_query` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`search_query`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_recently_searched_rewards_search_query` ON `recently_searched_rewards` (`search_query`)");
                // INSERT OR REPLACE on a fixed id keeps exactly one row, which holds the schema
                // hash.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '87e5ae814ccf9246a6dcabbea9dc4f2f')");
            }

            @Override
            public void onUpgrade(SupportSqlDatabase _db) {
                // Upgrading is destructive: both tables and their saved history are dropped, and
                // this method does not recreate them.
                _db.execSQL("DROP TABLE IF EXISTS `recently_viewed_rewards`");
                _db.execSQL("DROP TABLE IF EXISTS `recently_searched_rewards`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        if (mCallbacks.get(_i) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSqlDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        if (mCallbacks.get(_i) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onOpen(SupportSqlDatabase _db) {
                // The opened database is stored in the inherited field before internalInitialize
                // receives it.
                mDatabase = _db;
                internalInitialize(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        if (mCallbacks.get(_i) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSqlDatabase _db) {
                ViewTintHelper.postMigrate(_db);
            }

            @Override
            public SchemaOpenHelper.ValidationResult onValidateSchema(SupportSqlDatabase _db) {
                // Expected shape of recently_viewed_rewards: every column is NOT NULL with no
                // default. The fourth argument is 1 only for reward_pk, the primary-key column,
                // and 0 for the others.
                final HashMap<String, TableInfo.Column> _columnsRecentlyViewedRewards = new HashMap<String, TableInfo.Column>(4);
                _columnsRecentlyViewedRewards.put("reward_pk", new TableInfo.Column("reward_pk", "INTEGER", true, 1, null, 1));
                _columnsRecentlyViewedRewards.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                _columnsRecentlyViewedRewards.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsRecentlyViewedRewards.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecentlyViewedRewards = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRecentlyViewedRewards = new HashSet<TableInfo.Index>(1);
                _indicesRecentlyViewedRewards.add(new TableInfo.Index("index_recently_viewed_rewards_reward_pk", false, Arrays.asList("reward_pk")));
                final TableInfo _infoRecentlyViewedRewards = new TableInfo("recently_viewed_rewards", _columnsRecentlyViewedRewards, _foreignKeysRecentlyViewedRewards, _indicesRecentlyViewedRewards);
                // The actual table is read from the open database. A mismatch returns a failed
                // result whose message shows the expected and found shapes, and the second table
                // is then not checked at all.
                final TableInfo _existingRecentlyViewedRewards = TableInfo.read(_db, "recently_viewed_rewards");
                if (! _infoRecentlyViewedRewards.equals(_existingRecentlyViewedRewards)) {
                    return new SchemaOpenHelper.ValidationResult(false, "recently_viewed_rewards(database.entity.RecentlyViewedRewards).\n"
                            + " Expected:\n" + _infoRecentlyViewedRewards + "\n"
                            + " Found:\n" + _existingRecentlyViewedRewards);
                }
                // Same check for recently_searched_rewards, where search_query carries the 1 in
                // the primary-key argument.
                final HashMap<String, TableInfo.Column> _columnsRecentlySearchedRewards = new HashMap<String, TableInfo.Column>(2);
                _columnsRecentlySearchedRewards.put("search_query", new TableInfo.Column("search_query", "TEXT", true, 1, null, 1));
                _columnsRecentlySearchedRewards.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecentlySearchedRewards = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRecentlySearchedRewards = new HashSet<TableInfo.Index>(1);
                _indicesRecentlySearchedRewards.add(new TableInfo.Index("index_recently_searched_rewards_search_query", false, Arrays.asList("search_query")));
                final TableInfo _infoRecentlySearchedRewards = new TableInfo("recently_searched_rewards", _columnsRecentlySearchedRewards, _foreignKeysRecentlySearchedRewards, _indicesRecentlySearchedRewards);
                final TableInfo _existingRecentlySearchedRewards = TableInfo.read(_db, "recently_searched_rewards");
                if (! _infoRecentlySearchedRewards.equals(_existingRecentlySearchedRewards)) {
                    return new SchemaOpenHelper.ValidationResult(false, "recently_searched_rewards(database.entity.RecentlySearchedRewards).\n"
                            + " Expected:\n" + _infoRecentlySearchedRewards + "\n"
                            + " Found:\n" + _existingRecentlySearchedRewards);
                }
                // Both tables matched their expected columns and indexes.
                return new SchemaOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onMigrate(SupportSqlDatabase _db) {
            }
        }, "87e5ae814ccf9246a6dcabbea9dc4f2f", "5fe8c69dc1e3b13d8fc7fd36fa849edd");
        // The context check runs only after the callback is built. The name is passed on without
        // any check.
        final Context _context = configuration.context;
        final String _name = configuration.name;
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final OpenHelper.Configuration _sqliteConfig = new OpenHelper.Configuration(_context, _name, _openHelper, false);
        // The configured factory decides the concrete helper, and this method returns whatever it
        // creates.
        final OpenHelper _helper = configuration.helperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public TableTracker createInvalidationTracker() {
        // The maps are empty because there are no shadow tables or views; only the two named
        // tables are tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new TableTracker(this, _shadowTablesMap, _viewTables, "recently_viewed_rewards","recently_searched_rewards");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getDependencies() {
        // Each DAO maps to an empty list, so no extra classes are declared for either DAO.
        final HashMap<Class<?>, List<Class<?>>> _dependencies = new HashMap<Class<?>, List<Class<?>>>();
        _dependencies.put(RecentlyRewardsDao.class, Collections.<Class<?>>emptyList());
        _dependencies.put(RecentlySearchedRewardsDao.class, Collections.<Class<?>>emptyList());
        return _dependencies;
    }
}

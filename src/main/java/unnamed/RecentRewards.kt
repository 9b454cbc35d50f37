/*
 * Stores recently viewed rewards and recent search queries in two Room tables. Each DAO writes
 * through an EntityInsertionAdapter inside a transaction. Each reads every row sorted by
 * created_at, newest first, and the shared rows helper turns the cursor into a list. Both switch
 * to the IO dispatcher, so callers may suspend from the main thread.
 */
package unnamed

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A reward the user opened: a row of the Room table recently_viewed_rewards. */
data class RecentSearchedReward(val rewardPK: Int, val createdAt: Long, val name: String, val imageUrl: String)

/** A query the user searched for: a row of the Room table recently_searched_rewards. */
data class SearchHistory(val searchQuery: String, val createdAt: Long)

/** The recently viewed rewards, newest first; viewing one again moves it to the front. */
interface RecentViewedRewardDao {
    suspend fun insert(reward: RecentSearchedReward)
    suspend fun getAll(): List<RecentSearchedReward>
}

/** The recent searches, newest first; searching again moves a query to the front. */
interface RecentSearchedRewardDao {
    suspend fun insert(search: SearchHistory)
    suspend fun getAll(): List<SearchHistory>
}

/** RecentViewedRewardDao over Room, as its compiler writes a DAO: the work runs off the main thread. */
class RecentViewedRewardDaoImpl(private val db: RoomDatabase) : RecentViewedRewardDao {
    private val insertion = object : EntityInsertionAdapter<RecentSearchedReward>(db) {
        // OR REPLACE deletes any row that clashes on a key or unique column before inserting, so
        // re-adding such a reward stores it with the new created_at.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `recently_viewed_rewards` (`reward_pk`,`created_at`,`name`,`image_url`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, value: RecentSearchedReward) {
            // Statement indexes start at 1 and follow the column list: pk, created_at, name,
            // image_url.
            statement.bindLong(1, value.rewardPK.toLong())
            statement.bindLong(2, value.createdAt)
            statement.bindString(3, value.name)
            statement.bindString(4, value.imageUrl)
        }
    }

    override suspend fun insert(reward: RecentSearchedReward) = withContext(Dispatchers.IO) {
        // runInTransaction commits the insert, or rolls it back if it throws.
        db.runInTransaction { insertion.insert(reward) }
    }

    override suspend fun getAll(): List<RecentSearchedReward> = withContext(Dispatchers.IO) {
        // getColumnIndexOrThrow throws if a column is missing, rather than reading the wrong one.
        rows(db.query("SELECT * FROM `recently_viewed_rewards` ORDER BY `created_at` DESC", null)) {
            RecentSearchedReward(
                it.getInt(it.getColumnIndexOrThrow("reward_pk")), it.getLong(it.getColumnIndexOrThrow("created_at")),
                it.getString(it.getColumnIndexOrThrow("name")), it.getString(it.getColumnIndexOrThrow("image_url"))
            )
        }
    }
}

/** RecentSearchedRewardDao over Room, as its compiler writes a DAO: the work runs off the main thread. */
class RecentSearchedRewardDaoImpl(private val db: RoomDatabase) : RecentSearchedRewardDao {
    private val insertion = object : EntityInsertionAdapter<SearchHistory>(db) {
        // As above, a clashing row is replaced, so a repeated query can take its new created_at.
        override fun createQuery() =
            "INSERT OR REPLACE INTO `recently_searched_rewards` (`search_query`,`created_at`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, value: SearchHistory) {
            statement.bindString(1, value.searchQuery)
            statement.bindLong(2, value.createdAt)
        }
    }

    override suspend fun insert(search: SearchHistory) = withContext(Dispatchers.IO) {
        db.runInTransaction { insertion.insert(search) }
    }

    override suspend fun getAll(): List<SearchHistory> = withContext(Dispatchers.IO) {
        rows(db.query("SELECT * FROM `recently_searched_rewards` ORDER BY `created_at` DESC", null)) {
            SearchHistory(it.getString(it.getColumnIndexOrThrow("search_query")), it.getLong(it.getColumnIndexOrThrow("created_at")))
        }
    }
}

/**
 * use closes the cursor even if mapping a row throws, and an empty result gives an empty list.
 */
private fun <T> rows(cursor: Cursor, row: (Cursor) -> T): List<T> = cursor.use {
    // Sized to the cursor's row count, so the list does not grow while it fills.
    val list = ArrayList<T>(it.count)
    // The cursor starts before the first row, so moveToNext visits every row exactly once.
    while (it.moveToNext()) list.add(row(it))
    list
}

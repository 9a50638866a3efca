/*
 * Implements the search-history DAO over Room: deleteAll and insert each run in their own
 * transaction, and queryHistory reads a user's newest entries into SearchRoomBean objects. The
 * shared statements and the insert and update adapter pair are built once in the constructor
 * against the same database and reused by every call.
 */
package app.search.db;

import android.database.Cursor;

import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyrerio.uni.business.search.repository.SearchHistoryDatabase;
import com.cyrerio.uni.business.search.repository.SearchRoomBean;

import java.util.ArrayList;

public final class SearchHistoryDao2 implements SearchHistoryDao {
    public final RoomDatabase database;
    public final SearchClearQuery deleteAllQuery;
    public final EntityUpsertionAdapter<SearchRoomBean> insertAdapter;

    public SearchHistoryDao2(SearchHistoryDatabase searchHistoryDatabase) {
        this.database = searchHistoryDatabase;
        this.deleteAllQuery = new SearchClearQuery(searchHistoryDatabase);
        new SearchDeleteQuery(searchHistoryDatabase);
        this.insertAdapter = new EntityUpsertionAdapter<>(new SearchInsertAdapter(searchHistoryDatabase), new SearchUpdateAdapter(searchHistoryDatabase));
    }

    @Override
    public final void deleteAll() {
        // Room's check that this blocking call is not made inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        SharedSQLiteStatement statement = this.deleteAllQuery;
        // The statement comes from the shared pool and must go back through release in the finally
        // block, after the transaction ends, even when the delete throws.
        SupportSQLiteStatement sqliteStatement = statement.acquire();
        this.database.beginTransaction();
        try {
            sqliteStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            statement.release(sqliteStatement);
        }
    }

    @Override
    public final ArrayList queryHistory(String user) {
        // Newest first by cTime, capped at 20 rows bound as parameter 2; a user with no rows gets
        // an empty list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM search WHERE user=? ORDER BY cTime DESC LIMIT ? OFFSET 0", 2);
        query.bindString(1, user);
        query.bindLong(2, (long) 20);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Throws if a column is missing from the result, before any row is read.
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int userIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user");
            int cTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cTime");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // NULL text columns become null fields rather than empty strings.
                String content = (cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex));
                String rowUser = (cursor.isNull(userIndex) ? null : cursor.getString(userIndex));
                arrayList.add(new SearchRoomBean(content, rowUser, cursor.getLong(cTimeIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void insert(SearchRoomBean searchRoomBean) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Room's upsert runs the insert adapter first and, when that fails on a unique
            // constraint, runs the update adapter, which matches the row by content.
            this.insertAdapter.upsert(searchRoomBean);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}

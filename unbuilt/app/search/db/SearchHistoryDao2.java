package app.search.db;

import android.database.Cursor;

import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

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
        this.database.assertNotSuspendingTransaction();
        SharedSQLiteStatement statement = this.deleteAllQuery;
        s4.f_2 sqliteStatement = statement.acquire();
        this.database.beginTransaction();
        try {
            sqliteStatement.F();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            statement.release(sqliteStatement);
        }
    }

    @Override
    public final ArrayList queryHistory(String user) {
        RoomSQLiteQuery query = RoomSQLiteQuery.d(2, "SELECT * FROM search WHERE user=? ORDER BY cTime DESC LIMIT ? OFFSET 0");
        query.w(1, user);
        query.k0(2, (long) 20);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = q4.b_2.b(this.database, query);
        try {
            int contentIndex = q4.a_2.a(cursor, "content");
            int userIndex = q4.a_2.a(cursor, "user");
            int cTimeIndex = q4.a_2.a(cursor, "cTime");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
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
            this.insertAdapter.upsert(searchRoomBean);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}

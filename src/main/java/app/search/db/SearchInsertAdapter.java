/*
 * Binds a SearchRoomBean to Room's insert statement for the search table, for the upsert in
 * SearchHistoryDao2.
 */
package app.search.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyrerio.uni.business.search.repository.SearchHistoryDatabase;
import com.cyrerio.uni.business.search.repository.SearchRoomBean;

public final class SearchInsertAdapter extends EntityInsertionAdapter {
    public SearchInsertAdapter(SearchHistoryDatabase searchHistoryDatabase) {
        super(searchHistoryDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        SearchRoomBean searchRoomBean = (SearchRoomBean) entity;
        String content = searchRoomBean.getContent();
        if (content == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, content);
        }
        String user = searchRoomBean.getUser();
        if (user == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, user);
        }
        statement.bindLong(3, searchRoomBean.getCTime());
    }

    @Override
    public final String createQuery() {
        return "INSERT INTO `search` (`content`,`user`,`cTime`) VALUES (?,?,?)";
    }
}

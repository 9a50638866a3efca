/*
 * Binds a SearchRoomBean to Room's update statement for the search table, used by the upsert in
 * SearchHistoryDao2 when an insert is rejected.
 */
package app.search.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyrerio.uni.business.search.repository.SearchHistoryDatabase;
import com.cyrerio.uni.business.search.repository.SearchRoomBean;

public final class SearchUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public SearchUpdateAdapter(SearchHistoryDatabase searchHistoryDatabase) {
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
        String whereContent = searchRoomBean.getContent();
        // A null content binds NULL here, and content = NULL matches no row, so nothing is
        // updated.
        if (whereContent == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, whereContent);
        }
    }

    @Override
    public final String createQuery() {
        return "UPDATE `search` SET `content` = ?,`user` = ?,`cTime` = ? WHERE `content` = ?";
    }
}

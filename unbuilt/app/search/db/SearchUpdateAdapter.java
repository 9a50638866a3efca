package app.search.db;

import androidx.room.EntityDeletionOrUpdateAdapter;

import com.cyrerio.uni.business.search.repository.SearchHistoryDatabase;
import com.cyrerio.uni.business.search.repository.SearchRoomBean;

public final class SearchUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public SearchUpdateAdapter(SearchHistoryDatabase searchHistoryDatabase) {
        super(searchHistoryDatabase);
    }

    @Override
    public final void bind(s4.f_2 statement, Object entity) {
        SearchRoomBean searchRoomBean = (SearchRoomBean) entity;
        String content = searchRoomBean.getContent();
        if (content == null) {
            statement.z0(1);
        } else {
            statement.w(1, content);
        }
        String user = searchRoomBean.getUser();
        if (user == null) {
            statement.z0(2);
        } else {
            statement.w(2, user);
        }
        statement.k0(3, searchRoomBean.getCTime());
        String whereContent = searchRoomBean.getContent();
        if (whereContent == null) {
            statement.z0(4);
        } else {
            statement.w(4, whereContent);
        }
    }

    @Override
    public final String createQuery() {
        return "UPDATE `search` SET `content` = ?,`user` = ?,`cTime` = ? WHERE `content` = ?";
    }
}

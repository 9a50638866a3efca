package app.search.db;

import androidx.room.EntityInsertionAdapter;

import com.cyrerio.uni.business.search.repository.SearchHistoryDatabase;
import com.cyrerio.uni.business.search.repository.SearchRoomBean;

public final class SearchInsertAdapter extends EntityInsertionAdapter {
    public SearchInsertAdapter(SearchHistoryDatabase searchHistoryDatabase) {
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
    }

    @Override
    public final String createQuery() {
        return "INSERT INTO `search` (`content`,`user`,`cTime`) VALUES (?,?,?)";
    }
}

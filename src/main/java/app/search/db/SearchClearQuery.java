/*
 * Gives Room a reusable statement that deletes every row of the search table;
 * SearchHistoryDao2.deleteAll acquires it, runs it and releases it.
 */
package app.search.db;

import androidx.room.SharedSQLiteStatement;

import com.cyrerio.uni.business.search.repository.SearchHistoryDatabase;

public final class SearchClearQuery extends SharedSQLiteStatement {
    public SearchClearQuery(SearchHistoryDatabase searchHistoryDatabase) {
        super(searchHistoryDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM search";
    }
}

/*
 * Clears search history through the DAO's deleteAll, which, unlike the insert and load paths,
 * takes no user id.
 */
package app.search.db

import com.cyrerio.uni.business.search.repository.SearchHistoryDatabase

class DeleteAllSearchHistoryCoroutine {

    suspend fun execute() {
        SearchHistoryDatabase.dao().deleteAll()
    }

}

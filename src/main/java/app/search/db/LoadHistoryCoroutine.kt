/*
 * Reads the current user's search history from the local database and publishes up to ten entries
 * to the repository's searchHistory.
 */
package app.search.db

import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.search.repository.SearchBean
import com.cyrerio.uni.business.search.repository.SearchHistoryDatabase
import com.cyrerio.uni.business.search.repository.SearchRepository
import app.network.support.withMain
import kotlinx.coroutines.CoroutineScope

class LoadHistoryCoroutine constructor(
    private val repository: SearchRepository,
) {

    suspend fun load(scope: CoroutineScope) {
        val list = SearchHistoryDatabase.dao().queryHistory(LoginModel.userInfo.uid ?: "")
        // The query runs in the caller's context; only the assignment goes through withMain with
        // the given scope. take(10) keeps the first ten in the DAO's order, so 15 stored records
        // show as 10.
        withMain({
            repository.searchHistory.value = list.map {
                SearchBean(it.content, it.user, it.cTime)
            }.take(10)
        }, scope)
    }

}

/*
 * Saves one search keyword to the local search-history database, tagged with the signed-in user's
 * uid and the current time in milliseconds.
 */
package app.search.db

import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.search.repository.SearchHistoryDatabase
import com.cyrerio.uni.business.search.repository.SearchRoomBean

class AddSearchRecordCoroutine(private val keyword: String) {

    suspend fun addRecord() {
        // A missing uid is stored as an empty string, the same key LoadHistoryCoroutine queries
        // with when there is no uid.
        SearchHistoryDatabase.dao().insert(
            SearchRoomBean(
                keyword,
                LoginModel.userInfo.uid
                    ?: "", System.currentTimeMillis()
            )
        )
    }

}

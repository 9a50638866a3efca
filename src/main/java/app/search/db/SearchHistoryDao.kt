/*
 * Declares the insert, per-user query and delete-all operations behind search history as plain
 * blocking calls, which the suspend wrappers invoke.
 */
package app.search.db

import com.cyrerio.uni.business.search.repository.SearchRoomBean

interface SearchHistoryDao {

    fun insert(searchRoomBean: SearchRoomBean)

    fun queryHistory(uid: String): ArrayList<SearchRoomBean>

    fun deleteAll()

}

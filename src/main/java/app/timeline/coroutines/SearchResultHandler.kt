/*
 * Turns one search response into a list result for the view model's userListC, then logs a
 * search_result tracking event.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.home.entity.SearchUser
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ListResult
import analytics.TrackEvent
import kotlin.jvm.internal.Lambda

class SearchResultHandler(
    private val viewModel: UserViewModel, private val skip: Int,
    private val content: String, private val markId: String
) : Lambda<Unit>(1), (SearchUser) -> Unit {

    override fun invoke(it: SearchUser) {
        // The first flag is true when skip is above 0; the second is true when at least 20
        // profiles came back, so 20 gives true and 7 gives false.
        val result = ListResult<UserInfo>(skip > 0, it.profile_list.size >= 20, it.profile_list, it.skip)
        viewModel.userListC.postValue(result)

        TrackEvent("search_result").also { event ->
            event.setPageName("search")
            event.putString("campaign", "search")
            event.setPageElement("search_result")
            event.putString("content", content)
            // Logs type 1 when the list has profiles and 0 otherwise; this call takes the value
            // before the key.
            event.putInt(if (it.profile_list.isNotEmpty()) 1 else 0, "type")
            event.putString("mark_id", markId)
        }.track()
    }
}

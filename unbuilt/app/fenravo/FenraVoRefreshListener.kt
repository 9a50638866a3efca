package app.fenravo

import com.cyrerio.uni.business.competition.FenraVoActivity
import com.cyrerio.uni.business.components.UniListView
import app.timeline.coroutines.MyWorldListCoroutine
import app.timeline.coroutines.BudPageListSuccessHandler

class FenraVoRefreshListener(private val activity: FenraVoActivity) : UniListView.RefreshListener {
    override fun onLoadData(isRefresh: Boolean) {
        // isLoadMore takes the refresh flag, and the finish call reports it back to the list view.
        activity.isLoadMore = isRefresh
        // Only the refresh path passes the stored skip offset; the other path requests from offset
        // 0.
        val _loadCurrent = if (isRefresh) activity.skip else 0
        val userViewModel = activity.userViewModelLazy.value
        userViewModel!!.launch(
                MyWorldListCoroutine(userViewModel, 0, _loadCurrent, null)
                , BudPageListSuccessHandler(userViewModel), tag = "LoadMyWorld")
    }
}

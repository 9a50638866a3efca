package app.fenravo

import com.cyrerio.uni.business.competition.FenraVoActivity
import com.cyrerio.uni.business.components.UniListView
import app.timeline.coroutines.MyWorldListCoroutine
import app.timeline.coroutines.BudPageListSuccessHandler
import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.network.IResult

class FenraVoRefreshListener(private val activity: FenraVoActivity) : UniListView.LoadDataListener {
    override fun onLoadData(isRefresh: Boolean) {
        // isLoadMore takes the refresh flag, and the finish call reports it back to the list view.
        activity.isLoadMore = isRefresh
        // Only the refresh path passes the stored skip offset; the other path requests from offset
        // 0.
        val _loadCurrent = if (isRefresh) activity.skip else 0
        val userViewModel = activity.viewModel
        @Suppress("UNCHECKED_CAST")
        userViewModel.launchWithLifecycle(
                { MyWorldListCoroutine(userViewModel, 0, _loadCurrent)() as IResult<BudPageList> }
                , BudPageListSuccessHandler(userViewModel), name = "LoadMyWorld")
    }
}

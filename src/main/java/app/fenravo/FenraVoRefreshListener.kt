package app.fenravo

import com.cyrerio.uni.business.competition.FenraVoActivity
import com.cyrerio.uni.business.components.UniListView
import app.timeline.coroutines.MyWorldListCoroutine
import app.timeline.coroutines.BudPageListSuccessHandler
import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.network.IResult

class FenraVoRefreshListener(private val activity: FenraVoActivity) : UniListView.LoadDataListener {
    override fun onLoadData(isLoadMore: Boolean) {
        // The finish call reports isLoadMore back to the list view.
        activity.isLoadMore = isLoadMore
        // Only load-more passes the stored skip offset; a first load or refresh requests from
        // offset 0.
        val _loadCurrent = if (isLoadMore) activity.skip else 0
        val userViewModel = activity.viewModel
        @Suppress("UNCHECKED_CAST")
        userViewModel.launchWithLifecycle(
                { MyWorldListCoroutine(userViewModel, 0, _loadCurrent)() as IResult<BudPageList> }
                , BudPageListSuccessHandler(userViewModel), name = "LoadMyWorld")
    }
}

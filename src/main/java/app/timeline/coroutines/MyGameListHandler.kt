package app.timeline.coroutines

import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.business.timeline.viewmodels.MyGameViewModel
import kotlin.jvm.internal.Lambda

class MyGameListHandler(private val viewModel: MyGameViewModel) : Lambda<Unit>(1), (BudPageList) -> Unit {

    /**
     * A page shorter than 20 sets has_more false, so paging stops there; exactly 20 keeps it true
     * even if nothing follows.
     */
    override fun invoke(data: BudPageList) {
        // A full page of 20 items means more may follow
        viewModel.pagedWorlds.postValue(data.apply { has_more = bud_list.size >= 20 })
    }
}

package app.fenravo

import app.ui.binding.ToolbarListBinding
import com.cyrerio.uni.business.competition.FenraVoActivity
import com.cyrerio.uni.business.home.entity.BudPageList

class BudListUpdater(private val activity: FenraVoActivity) : Function1<BudPageList?, Unit> {
    override fun invoke(list: BudPageList?) {
        // A null list throws here, so callers must deliver a page.
        val listItems = list!!.bud_list
        // No selection gives an empty id list, so nothing is marked.
        val idList = activity.selectedBuds?.map { it -> it.id } ?: emptyList()
        val slectedList = listItems.filter { it -> idList.contains(it.id) }
        slectedList.forEach { it -> it.set_selected(true) }

        val _loadCurrent = activity.skip
        val adapter = activity.adapterLazy.value
        // skip still holds the offset this page was requested with, since it is overwritten only
        // below.
        if (_loadCurrent==0){   // first page: replace the items
            adapter.setItems(listItems)
        }else{// next page: append
            adapter.addItems(listItems)
        }
        // Stores the server's next offset for the following request.
        activity.skip = list.skip
        activity.requireBinding<ToolbarListBinding>().run {
            // A page of 20 or more items is taken to mean more may follow; an empty page is shown
            // as empty.
            listView.finishLoading(activity.isLoadMore, listItems.size >= 20, listItems.isEmpty())
        }
    }
}

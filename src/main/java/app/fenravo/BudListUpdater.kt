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
        slectedList.forEach { it -> it.is_selected = true }

        // The offset this page was asked from, by the page itself (the server's next offset less its
        // size): the screen's own first load and its list's both answer a first page, and the first
        // answer has already moved the screen's skip.
        val _loadCurrent = list.skip - listItems.size
        val adapter = activity.adapter
        if (_loadCurrent==0){   // first page: replace the items
            adapter.setList(listItems)
        }else{// next page: append
            adapter.addData(listItems)
        }
        // Stores the server's next offset for the following request.
        activity.skip = list.skip
        activity.requireBinding().run {
            // A page of 20 or more items is taken to mean more may follow; an empty page is shown
            // as empty.
            listView.finishLoading(activity.isLoadMore, listItems.size >= 20, listItems.isEmpty())
        }
    }
}

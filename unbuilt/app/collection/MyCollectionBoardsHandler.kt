/*
 * Wraps the fetched boards in a PageListState and hands it to boardsLiveData through its k call.
 */
package app.collection

import com.cyrerio.core.view.list.PageListState
import com.cyrerio.uni.business.timeline.collection.CollectBoardsList
import com.cyrerio.uni.business.timeline.collection.viewmodels.MyCollectionViewModel

class MyCollectionBoardsHandler(private val viewModel: MyCollectionViewModel) :
    (CollectBoardsList) -> Unit {
    override fun invoke(result: CollectBoardsList) {
        viewModel.boardsLiveData.k(PageListState(result.boards))
    }
}

/*
 * Builds one BudPageList from two results: a draft list and a page of entities. If the draft
 * result succeeds with a non-empty bud_list, that whole list goes first as a single DraftCardItem.
 * The page's entities then follow in their own order.
 */
package app.timeline.coroutines

import app.network.support.Result
import app.network.support.onSuccess
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.business.home.entity.DraftCardItem

class MeWorkDraftMergeCoroutine {

    // 使用函数的 merge 处理逻辑
    fun merge(retryFlow: Result<BudPageList>, budPageListFlow: Result<BudPageList>): BudPageList {

        val mutableList = mutableListOf<BudEntity>()

        // 第一个 Flow 的处理逻辑
        retryFlow.onSuccess { data ->
            if (data != null) {
                // An empty or null draft list adds no card, so the merged list starts directly
                // with the page's entities.
                if (data.bud_list.isNotEmpty()) {
                    // 将草稿项添加到 mutableList
                    mutableList.add(DraftCardItem(data.bud_list))
                }
            }
        }

        // skip comes only from the second result; it stays 0 when that result fails or succeeds
        // with null data.
        var skip = 0
        budPageListFlow.onSuccess { result ->
            skip = result?.skip ?: 0
            if (result != null) {
                mutableList.addAll(result.bud_list)
            }
        }
        return BudPageList(mutableList, skip)
    }
}

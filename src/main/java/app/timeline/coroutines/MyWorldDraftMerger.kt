/*
 * Builds one BudPageList from a draft result and a book result. The draft list is added only on
 * the first page (offset 0) and only when it is non-empty, as a single DraftCardItem placed before
 * the book items.
 */
package app.timeline.coroutines

import app.network.support.Result
import app.network.support.onSuccess
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.BudPageList
import com.cyrerio.uni.business.home.entity.DraftCardItem

fun mergeMyWorldDrafts(
    draftFlow: Result<BudPageList?>, bookFlow: Result<BudPageList?>, offset: Int
): BudPageList? {
    val dataList = mutableListOf<BudEntity>()

    // 处理草稿数据（只在首次加载时添加）
    draftFlow.onSuccess { draftData ->
        if (draftData != null) {
            if (draftData.bud_list.isNotEmpty() && offset == 0) {
                val item = DraftCardItem(draftData.bud_list)
                dataList.add(item)
            }
        }
    }

    // 处理书籍数据
    var totalCount = 0
    var hasMore = false
    bookFlow.onSuccess { bookData ->
        if (bookData != null) {
            // The total counts the items up to this page, so offset 20 with 15 books gives 35.
            totalCount = offset + bookData.bud_list.size
            dataList.addAll(bookData.bud_list)
            // A full page of 20 books sets hasMore; if this block does not run, the total stays 0
            // and hasMore stays false.
            hasMore = bookData.bud_list.size >= 20
        }
    }

    return BudPageList(dataList, totalCount, hasMore)

}

/*
 * Requests the next page from a UniListView when scrolling nears the end of a list of at least 20
 * items. It handles linear, grid and staggered grid layout managers.
 */
package app.ui.listing

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cyrerio.uni.business.components.UniListView

/**
 * 添加监听动作，在下滑时加载更多
 */
class LoadMoreScrollListener(val listView: UniListView) : RecyclerView.OnScrollListener() {
    // 在还差几项时触发加载更多
    val threshold: Int = 10

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        val view = listView
        val threshold = threshold
        if (layoutManager is LinearLayoutManager) { //包括GridLayoutManager
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            val totalItemCount = layoutManager.itemCount
            // 当前屏幕上人达到最后几个人时，开始加载
            if (totalItemCount >= 20 && lastVisibleItemPosition >= totalItemCount - threshold) {
                // This is called on every scroll event past the mark, so it can run many times in
                // a row.
                view.triggerLoadData(true)
            }
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null)

            val totalItemCount = layoutManager.itemCount

            // The furthest span's last position is used. An empty array counts as 0.
            if (totalItemCount >= 20 && (lastVisibleItemPositions.maxOrNull() ?: 0) >= totalItemCount - threshold) {
                view.triggerLoadData(true)
            }
        }
    }
}

/*
 * Sets up three-column grids for picking up to six images and one video, launches the Explorer
 * picker for the remaining slots, and merges picked files into the adapters. Each grid starts with
 * a single placeholder entry flagged isAddItem. The result handlers append the picked files, drop
 * the placeholder and add it back at the end only while the grid is under its limit. This keeps
 * the placeholder last and removes it once the grid is full. Each launch stores its request in
 * Explorer.request before configuring it.
 */
package app.feed.mediapicker

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdator.app.component.explorer.Explorer
import com.cyrerio.compat.BaseCompatActivity
import com.cyrerio.uni.business.feedback.bean.UniMediaFile
import app.home.FeedbackImageAdapter
import app.home.FeedbackVideoAdapter

object MediaPickerHelper {

    fun setupPickerGrid(
        context: Context,
        rv: RecyclerView,
        adapter: FeedbackImageAdapter,
        decoration: RecyclerView.ItemDecoration
    ) {
        rv.layoutManager = GridLayoutManager(context, 3)
        rv.adapter = adapter
        rv.addItemDecoration(decoration)
        // The placeholder has no uri and is the only entry until something is picked.
        adapter.setList(listOf(UniMediaFile(fileLocalUri = null, isAddItem = true)))
    }

    fun setupPreviewGrid(
        context: Context,
        rv: RecyclerView,
        adapter: FeedbackVideoAdapter,
        decoration: RecyclerView.ItemDecoration
    ) {
        rv.layoutManager = GridLayoutManager(context, 3)
        rv.adapter = adapter
        rv.addItemDecoration(decoration)
        adapter.setList(listOf(UniMediaFile(fileLocalUri = null, isAddItem = true)))
    }

    fun launchPicker(activity: BaseCompatActivity<*>, currentCount: Int) {
        Explorer.Request()
            .also { Explorer.request = it }
            .spanCount(3)
            .pickCount(6 - currentCount)
            .pickMode(1)
            .start(100, activity)
    }

    fun launchVideoPicker(activity: BaseCompatActivity<*>, currentCount: Int) {
        Explorer.Request()
            .also { Explorer.request = it }
            .spanCount(3)
            .pickCount(1 - currentCount)
            .pickMode(3)
            .maxVideoDuration(60L)
            .start(101, activity)
    }

    fun onPickedResult(data: Intent?, adapter: FeedbackImageAdapter) {
        // A null result returns early, and an empty list leaves the grid unchanged.
        val pickedPhotos = Explorer.obtainResult(data) ?: return
        if (pickedPhotos.isNotEmpty()) {
            adapter.addData(pickedPhotos.map { UniMediaFile(fileLocalUri = it, isAddItem = false) })
            // With 2 images plus the placeholder, picking 4 gives 7 entries. Removing the
            // placeholder leaves 6, so it is not re-added. Picking 3 instead leaves 5, and the
            // placeholder returns at the end.
            val addItem = adapter.data.firstOrNull { it.isAddItem }
            addItem?.let { adapter.remove(it) }
            if (adapter.data.size < 6) {
                adapter.addData(UniMediaFile(fileLocalUri = null, isAddItem = true))
            }
        }
    }

    fun onPreviewResult(data: Intent?, adapter: FeedbackVideoAdapter) {
        val pickedVideos = Explorer.obtainResult(data) ?: return
        if (pickedVideos.isNotEmpty()) {
            adapter.addData(pickedVideos.map { UniMediaFile(fileLocalUri = it, isAddItem = false) })
            val addItem = adapter.data.firstOrNull { it.isAddItem }
            addItem?.let { adapter.remove(it) }
            // Once a video is present the size is 1, so the placeholder stays removed.
            if (adapter.data.size < 1) {
                adapter.addData(UniMediaFile(fileLocalUri = null, isAddItem = true))
            }
        }
    }
}

package com.valdator.app.component.explorer.media

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import app.clicks.ClickDispatcher
import app.clicks.ExplorerView
import app.clicks.FolderItemClickListener
import app.clicks.FolderPopupWindow
import app.clicks.MediaLoaderController
import app.explorer.thumbnail.MediaSelection
import com.cyrerio.compat.BaseCompatActivity
import com.valdator.app.component.explorer.Explorer
import feature.mediaLimit.MediaAdapter
import mediaLimit.DirectoryFilesCallback

/**
 * The in-app picker of images and videos, started by [Explorer.Request.start] with the request in
 * [Explorer.request]. It loads the media store's albums into [MediaSelection.directories], shows
 * the first (all media) in a grid, lets the album be switched from the title, and on done returns
 * the picked uris in [Explorer.EXTRA_RESULT].
 */
class MediaExplorerActivity : BaseCompatActivity<MediaExplorerBinding>(), ExplorerView {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val adapter by lazy { MediaAdapter(this) }

    private val folderPopup by lazy {
        FolderPopupWindow(this).apply {
            anchorView = binding.folderName
            setOnItemClickListener(FolderItemClickListener(this@MediaExplorerActivity))
        }
    }

    private val loader by lazy {
        val mode = Explorer.request?.pickMode ?: MediaLoaderController.MODE_IMAGE_ONLY
        MediaLoaderController(this, Bundle().apply { putInt("extra_mode", mode) }, this)
    }

    override fun inflateBinding(inflater: LayoutInflater): MediaExplorerBinding =
        MediaExplorerBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val spanCount = Explorer.request?.spanCount ?: 3
        adapter.itemWidth = resources.displayMetrics.widthPixels / spanCount
        binding.folderList.layoutManager = GridLayoutManager(this, spanCount)
        binding.folderList.adapter = adapter
        binding.backButton.setOnClickListener { finish() }
        binding.doneButton.setOnClickListener(ClickDispatcher(this, 0))
        binding.folderName.setOnClickListener { albumDialog().show() }
    }

    override fun onResume() {
        super.onResume()
        loader.startLoader()
    }

    override fun onPause() {
        super.onPause()
        loader.destroyLoaders()
    }

    /** Loading finished: shows the first album (all media). */
    override fun showContent() {
        val first = MediaSelection.directories.firstOrNull() ?: return
        MediaSelection.pruneSelection()
        binding.folderName.text = first.name
        MediaSelection.notifyDirectoryFiles(first.id, DirectoryFilesCallback(adapter))
    }

    /** The album list shown under the title. */
    fun albumDialog(): FolderPopupWindow = folderPopup

    fun folderPopupWindow(): FolderPopupWindow = folderPopup

    /** The grid adapter; it checks each pick against the request's limits. */
    fun mediaLimitController(): MediaAdapter = adapter

    /** Returns the picked files' uris, in the order picked. */
    fun onDoneClick() {
        val uris = ArrayList<Uri>(MediaSelection.selectedPaths.map { Uri.parse(it) })
        setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra(Explorer.EXTRA_RESULT, uris))
        finish()
    }
}

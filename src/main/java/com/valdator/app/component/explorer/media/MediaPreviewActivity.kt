/*
 * Shows media files one per page in a horizontally snapping list, lets the user toggle the shown
 * file in a shared selection and returns the selected paths as uris. A loader controller, started
 * in onResume and destroyed in onPause, drives showContent, which fills the adapter either from
 * the current selection (preview mode) or from a directory listing with videos filtered out. The
 * selection itself lives in MediaSelection; the badge and apply button are redrawn from it after
 * each scroll settles and after each toggle.
 */
package com.valdator.app.component.explorer.media

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.clicks.ExplorerView
import app.clicks.MediaLoaderController
import app.databinding.MediaPreviewBinding
import app.explorer.thumbnail.MediaSelection
import app.explorer.thumbnail.MediaUtils
import app.statusbar.applyStatusBarPadding
import com.alexvasilkov.gestures.views.GestureImageView
import com.valdator.app.component.explorer.Explorer
import com.valdator.app.component.explorer.bean.MediaFile
import com.tencent.qapmsdk.impl.background.QAPMApplicationStateMonitor
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMAppInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.tencent.qapmsdk.impl.instrumentation.QAPMTraceEngine
import com.cyrerio.uni.R

@QAPMInstrumented
class MediaPreviewActivity : AppCompatActivity(), ExplorerView {
  /**
   * Position in the image-only list shown by the adapter; it starts as the clicked position from
   * the intent and is remapped on the first directory load.
   */
  var currentIndex: Int = 0
  private var isPreviewMode: Boolean = false
  /**
   * Set after the first directory callback so that later callbacks keep currentIndex instead of
   * remapping it again.
   */
  private var isLoaded = false
  val mediaAdapter: MediaPreviewAdapter by lazy { MediaPreviewAdapter(context = this) }
  /**
   * Built on first use from this activity, the launch extras and this activity as the
   * ExplorerView.
   */
  private val lifecycleTracker: MediaLoaderController by lazy {
    MediaLoaderController(
      this,
      intent.extras,
      this
    )
  }
  lateinit var binding: MediaPreviewBinding

  companion object {
    private const val DEFAULT_INDEX = 0
  }

  @SuppressLint("MissingSuperCall")
  override fun onCreate(savedInstanceState: Bundle?) {
    QAPMTraceEngine.startTracing("com.valdator.app.component.explorer.media.MediaPreviewActivity")
    // Set before content is inflated so the layout draws under the status bar; updateFileState
    // later pads the toolbar back down.
    window.decorView.systemUiVisibility =
      View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    super.onCreate(savedInstanceState)
    binding = MediaPreviewBinding.inflate(layoutInflater)
    setContentView(binding.root)
    with(binding) {
      recycler.adapter = mediaAdapter
      // Snaps each fling to a single item, so the first visible position is the page being viewed.
      PagerSnapHelper().attachToRecyclerView(recycler)
      Explorer.request?.fileFilter?.refresh()
      // toggles the selection of the file currently shown
      tvSelect.setOnClickListener {
        mediaAdapter.getFileAt(firstVisiblePosition)?.let { file ->
          SelectFileAction(file, this@MediaPreviewActivity).invoke()
        }
      }
      // Redraws the badge only once scrolling stops, for the page the list settled on.
      recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
          super.onScrollStateChanged(recyclerView, newState)
          if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            mediaAdapter.getFileAt(firstVisiblePosition)?.apply {
              updateFileState(this)
            }
          }
        }
      })

      btnBack.setOnClickListener {
        finish()
      }

      btnApply.setOnClickListener {
        onMultipleFilesPicked(isPreviewMode)
        backHome()
      }
    }
    // These extras are read after the listeners are set but before the loader starts in onResume,
    // so showContent sees them.
    isPreviewMode = intent.getBooleanExtra(
      "extra_is_preview_mode",
      false
    )
    currentIndex = intent.getIntExtra(
      "extra_click_index",
      DEFAULT_INDEX
    )
    updateApplyButton()
    QAPMAppInstrumentation.activityCreateEndIns()
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    QAPMActionInstrumentation.onKeyDownAction(keyCode, "com.valdator.app.component.explorer.media.MediaPreviewActivity")
    return super.onKeyDown(keyCode, event)
  }

  /**
   * Runs when the loader delivers content; failures are reported to the data tracker rather than
   * thrown.
   */
  override fun showContent() {
    MediaSelection.pruneSelection()
    try {
      if (isPreviewMode) {
        mediaAdapter.setFiles(MediaSelection.getSelectedFiles()
          .filterNot { it.isVideo })
      } else {
        MediaSelection.notifyDirectoryFiles(
          intent.getStringExtra("extra_latest_dir_id") ?: "ALL",
          callback = { files, _ ->
            if (mediaAdapter.itemCount <= 0 || currentIndex != mediaAdapter.itemCount) {
              if (currentIndex >= 0) {
                // On later callbacks file is null, so the loop below never matches and
                // currentIndex stays.
                val file = if (isLoaded) null else files[currentIndex]
                val imageFiles = files
                  .filterNot { it.isVideo }
                // map the clicked position onto the image-only list
                imageFiles.forEachIndexed { index, mediaFile ->
                  if (file != null && mediaFile.path == file.path) {
                    currentIndex = index
                  }
                }
                isLoaded = true
                mediaAdapter.setFiles(imageFiles)
              }
            }
          }
        )
      }
      // Scrolls to the remembered position and redraws the badge for it; getFileAt yields null if
      // that position is not in the list yet.
      binding.recycler.scrollToPosition(currentIndex)
      mediaAdapter.getFileAt(currentIndex)?.apply { updateFileState(this) }
    } catch (exception: Exception) {
      Explorer.request?.dataTrack?.onError(
        "MediaPreviewActivity#handleData()",
        exception
      )
    }
  }

  override fun onPause() {
    super.onPause()
    // Paired with startLoader in onResume so loading only runs while the activity is in the
    // foreground.
    lifecycleTracker.destroyLoaders()
  }

  override fun onRestart() {
    QAPMAppInstrumentation.activityRestartBeginIns("com.valdator.app.component.explorer.media.MediaPreviewActivity")
    super.onRestart()
    QAPMAppInstrumentation.activityRestartEndIns()
  }

  override fun onResume() {
    QAPMAppInstrumentation.activityResumeBeginIns("com.valdator.app.component.explorer.media.MediaPreviewActivity")
    super.onResume()
    lifecycleTracker.startLoader()
    QAPMAppInstrumentation.activityResumeEndIns()
  }

  override fun onStart() {
    QAPMApplicationStateMonitor.getInstance()
      .activityStarted("com.valdator.app.component.explorer.media.MediaPreviewActivity")
    super.onStart()
    QAPMAppInstrumentation.activityStartEndIns()
  }

  override fun onStop() {
    QAPMApplicationStateMonitor.getInstance()
      .activityStopped("com.valdator.app.component.explorer.media.MediaPreviewActivity")
    super.onStop()
  }

  /**
   * Assumes the recycler uses a LinearLayoutManager; with nothing visible this is
   * RecyclerView.NO_POSITION, which getFileAt maps to null.
   */
  val firstVisiblePosition: Int
    get() = (binding.recycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

  /**
   * The badge shows the file's 1-based rank in the selection order; a path at index 9 shows 10 and
   * gets the smaller 12f text so two digits fit.
   */
  private fun updateFileState(mediaFile: MediaFile) {
    val selected = MediaSelection.selectedPaths
    if (selected.contains(mediaFile.path)) {
      val number = selected.indexOf(mediaFile.path) + 1
      binding.tvSelect.textSize = if (number > 9) 12f else 14f
      binding.tvSelect.text = number.toString()
      binding.tvSelect.isSelected = true
    } else {
      binding.tvSelect.text = ""
      binding.tvSelect.isSelected = false
    }
    applyStatusBarPadding(this.applicationContext, binding.toolBar)
    updateApplyButton()
  }

  /** Hands the picked files' uris back, as the explorer's done button does. */
  private fun onMultipleFilesPicked(previewMode: Boolean) {
    // Each selected path is parsed into a Uri, in selection order.
    val uris = ArrayList<Uri>(MediaSelection.selectedPaths.map { Uri.parse(it) })
    setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra(Explorer.EXTRA_RESULT, uris))
  }

  /** Leaves the preview for the screen that opened it. */
  fun backHome() {
    finish()
  }

  private fun updateApplyButton() {
    Explorer.request?.fileFilter?.refresh()
    MediaSelection.selectedPaths.run {
      // With no selection the button is disabled and plain; with three paths it reads the label
      // followed by "(3)".
      if (isEmpty()) {
        binding.btnApply.isEnabled = false
        binding.btnApply.text = getString(R.string.explorer_apply)
      } else {
        binding.btnApply.isEnabled = true
        binding.btnApply.text = getString(R.string.explorer_apply) + "(${size})"
      }
    }
  }

  class PreviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
      private const val VIEW_TYPE = 0
    }
  }

  inner class MediaPreviewAdapter(context: MediaPreviewActivity) :
    RecyclerView.Adapter<PreviewViewHolder>() {
    private val context: Context = context
    private val files = ArrayList<MediaFile>()

    /**
     * Returns null for an empty list or any index outside 0 until size, so callers can pass -1 or
     * a stale index.
     */
    fun getFileAt(index: Int): MediaFile? {
      return try {
        if (files.isEmpty()) return null
        if (index < files.size && index >= 0) files[index] else null
      } catch (ignored: Exception) {
        null
      }
    }

    fun setFiles(data: List<MediaFile>) {
      // An empty list is ignored, so the pages already shown stay in place.
      if (data.isEmpty()) return
      files.clear()
      files.addAll(data)
      notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
      return files.size
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
      val mediaFile = files[position]
      try {
        // Any failure while loading or wiring a page is swallowed, leaving that page blank.
        MediaUtils.loadInto(
            holder.itemView.findViewById<ImageView>(R.id.explorer_iv_media),
            mediaFile,
            0.3f,
            null,
            ColorDrawable(Color.BLACK)
          )
        // Tapping the image closes the preview without setting a result.
        holder.itemView.findViewById<GestureImageView>(R.id.explorer_iv_media)
          .setOnClickListener {
            backHome()
          }
      } catch (ignored: Exception) {
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
      return PreviewViewHolder(
        LayoutInflater.from(context)
          .inflate(
            R.layout.item_view_media_preview_pick,
            parent,
            false
          )
      )
    }

  }

  inner class SelectFileAction(
    private val file: MediaFile,
    private val activity: MediaPreviewActivity
  ) :
    () -> Unit {
    /**
     * The selection is toggled first so updateFileState reads the new order when it redraws the
     * badge and button.
     */
    override fun invoke() {
      MediaSelection.toggleSelection(file.path, FileTrackAction(file))
      activity.updateFileState(file)
    }
  }

  private class FileTrackAction(
    private val file: MediaFile
  ) :
    (Boolean) -> Unit {
    /**
     * Reports the file on every toggle, whatever the isSelected flag says.
     */
    override fun invoke(isSelected: Boolean) {
      Explorer.request?.dataTrack?.onMediaSelected(file)
    }
  }
}

/*
 * Shows a feed post's media either as one sized, rounded image or as a grid of thumbnails.
 * setImages stores the base URL that every media URL is built from, then sends exactly one file to
 * the single-image path and any other count, including zero, to the grid path. Each path hides the
 * other's view. The single path picks one of three fixed sizes from the aspect ratio and loads
 * with Glide, while the grid path opens the image browser over the whole list on tap.
 */
package com.cyrerio.uni.business.feed.widget.image

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.share.ShareCardClickListener
import app.ui.binding.CornerImageListBinding
import com.bumptech.glide.Glide
import com.valdator.app.widget.corner.LitCornerImageView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feed.bean.FeedMediaFile
import com.cyrerio.uni.business.media.image.ImageBrowseActivity.ImageBrowserLauncher as ImageBrowseActivity
import feed.FeedImageAdapter

/**
 * 图片布局容器组件，支持展示1张或多张图片/视频。
 *
 * 使用 [FeedMediaFileLayout] 可以根据图片数量与尺寸，自动切换
 * 单图展示（带圆角）与 Grid 宫格展示（支持点击放大查看）。
 *
 * 同时支持展示视频标识（播放按钮与时长）。
 *
 * @see FeedImageAdapter 用于 Grid 图片展示
 * @see LitCornerImageView 用于单张图片展示
 * @see ImageBrowseActivity 用于图片查看器页面跳转
 */
class FeedMediaFileLayout(
  context: Context,
  attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

  /**
   * One shared decoration instance, so setupGridImages can remove it before adding it again.
   */
  private val spacingDecoration = GridSpacingDecoration()
  private val binding: CornerImageListBinding
  private var baseUrl: String = ""

  init {
    val inflater = LayoutInflater.from(context)
    binding = CornerImageListBinding.inflate(inflater, this, true)
  }

  /**
   * 配置宫格图片展示。
   */
  private fun setupGridImages(list: List<FeedMediaFile>) {
    binding.cornerImage.visibility = GONE
    val rv = binding.recyclerView.apply { visibility = VISIBLE }

    // The click lambda turns every file into a Uri only when tapped and passes the tapped
    // position, so the browser opens at that item with all items available.
    val adapter = FeedImageAdapter(baseUrl) { position ->
      ImageBrowseActivity.start(
        context,
        list.map { Uri.parse(it.getFeedMediaFileUrl(baseUrl)) }.toTypedArray(),
        position
      )
    }

    rv.layoutManager = GridLayoutManager(context, if (list.size == 2) 2 else 3)
    rv.adapter = adapter

    // Removing first keeps offsets from doubling when setImages runs again on the same view, since
    // the RecyclerView would otherwise hold the decoration twice.
    rv.removeItemDecoration(spacingDecoration)
    rv.addItemDecoration(spacingDecoration)

    adapter.setList(list)
  }

  /**
   * 配置单张图片展示。
   */
  private fun setupSingleImage(file: FeedMediaFile) {
    binding.recyclerView.visibility = GONE
    binding.cornerImage.visibility = VISIBLE

    // Type 1 shows the cover overlay and an mm:ss label built from length; for example, length 125
    // gives 02:05.
    if (file.type == 1) {
      binding.coverImage.visibility = VISIBLE
      binding.label.visibility = VISIBLE
      binding.label.text = String.format("%02d:%02d",
        file.length / 60, file.length % 60)
    } else {
      binding.coverImage.visibility = GONE
      binding.label.visibility = GONE
    }

    // Float division: 1080x1920 gives 0.5625, so the view becomes 220x293 dp. A zero height yields
    // Infinity, which is treated as landscape, or NaN when the width is also zero, which fails
    // both tests and falls through to portrait.
    val ratio = file.width.toFloat() / file.height

    val layoutParams = binding.cornerImage.layoutParams.apply {
      when {
        ratio == 1f -> {
          width = imageWidth
          height = imageWidth
        }
        ratio > 1f -> {
          width = imageWidth
          height = landscapeImageHeight
        }
        else -> {
          width = imageWidth
          height = portraitImageHeight
        }
      }
    }
    binding.cornerImage.layoutParams = layoutParams
    val url = file.getFeedMediaFileUrl(baseUrl)
    Glide.with(binding.cornerImage)
      .load(url)
      .placeholder(R.mipmap.placeholder)
      .into(binding.cornerImage)

    binding.cornerImage.setOnClickListener(
      ShareCardClickListener(
        file,
        this,
        url,
        2
      )
    )
  }

  /**
   * 设置图片数据源（单图或宫格）。
   */
  fun setImages(baseUrl: String?, files: List<FeedMediaFile>) {
    this.baseUrl = baseUrl ?: ""
    if (files.size == 1) {
      setupSingleImage(files[DEFAULT_POSITION])
    } else {
      setupGridImages(files)
    }
  }

  /**
   * 自定义 Grid 图片间距装饰器。
   */
  private inner class GridSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
      outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State,
    ) {
      val position = parent.getChildAdapterPosition(view)
      val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
      // This is 4 dp in pixels from the system density, rounded, so density 3 gives 12. With 3
      // columns, columns 0, 1 and 2 get left/right offsets of 12/4, 8/8 and 4/12, so every inner
      // gap is 12.
      val spacing = (4 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
      val column = position % spanCount
      outRect.left = spacing - column * spacing / spanCount
      outRect.right = (column + 1) * spacing / spanCount
      if (position >= spanCount) outRect.top = spacing
    }
  }

  companion object {
    private const val DEFAULT_POSITION = 0
  }

  /**
   * These sizes initialise after the init block, so they are read only once setImages runs.
   */
  private val imageWidth = (220 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
  private val landscapeImageHeight = (165 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
  private val portraitImageHeight = (293 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

/*
 * A like icon that shows a static image for the liked or unliked state and can play a one-shot PAG
 * animation over it. The constructor reads two styleable values. onFinishInflate then inflates the
 * child layout, takes file paths from AnimConfig unless custom icons are on, and loads the
 * animation. binding is set only in onFinishInflate, so calling setIsLike or playLikeAnim before
 * inflation ends throws on the lateinit access.
 */
package com.cyrerio.uni.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import anim.LikeAnimListener
import com.bumptech.glide.Glide
import com.cyrerio.uni.R
import anim.AnimConfig
import app.ui.binding.AnimatedIconBinding
import java.io.File
import org.libpag.PAGFile
import org.libpag.PAGView
import app.event.StyleableAttrs

class UniLikeView : ConstraintLayout {
    lateinit var binding: AnimatedIconBinding
    private var selectedIconPath: String = ""
    private var unselectedIconPath: String = ""
    private var likeAnimPath: String = ""
    /**
     * Assigned once, in the constructor, from attribute index 0.
     */
    private val customIconsEnabled: Boolean
    /**
     * The -1 is always replaced in the constructor, with R.drawable.ic_common_like when the
     * attribute is absent.
     */
    private var likeIconRes: Int = -1
    val animListener = LikeAnimListener(this)
    /**
     * This is the only constructor, so the view needs an AttributeSet and is meant for XML
     * inflation.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        0
    ) {
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.remoteResAttrs, 0, 0)
        // Indexes 0 and 1 are positions in StyleableAttrs.remoteResAttrs. Both are read before
        // recycle releases the array.
        customIconsEnabled = a.getBoolean(0, false)
        likeIconRes = a.getResourceId(1, R.drawable.ic_common_like)
        a.recycle()
    }

    fun setIsLike(like: Boolean) {
        // Stopping and hiding the animation first means a call during playback cuts it short.
        binding.pagView.stop()
        binding.pagView.visibility = View.GONE
        binding.imageView.visibility = View.VISIBLE
        if (like) {
            // An empty path uses the bundled drawable. Otherwise Glide loads the file and shows
            // that drawable while it loads.
            if (selectedIconPath.isNotEmpty()) {
                val file = File(selectedIconPath)
                Glide.with(context).asDrawable().load(file).placeholder(R.drawable.ic_common_like_selected).into(binding.imageView)
            } else {
                binding.imageView.setImageResource(R.drawable.ic_common_like_selected)
            }
        } else {
            if (unselectedIconPath.isNotEmpty()) {
                val file = File(unselectedIconPath)
                Glide.with(context).asDrawable().load(file).placeholder(likeIconRes).into(binding.imageView)
            } else {
                binding.imageView.setImageResource(likeIconRes)
            }
        }
    }

    fun playLikeAnim() {
        // Returning while playing keeps repeated taps from restarting the animation.
        if (binding.pagView.isPlaying) {
            return
        }
        binding.pagView.apply {
            visibility = View.VISIBLE
            play()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val rootBinding = AnimatedIconBinding.inflate(LayoutInflater.from(context), null, false)
        binding = rootBinding
        val iconRootLayout: View = rootBinding.root
        iconRootLayout.layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(iconRootLayout)

        // 读取点赞图标与动画的资源路径
        if (!customIconsEnabled) {
            selectedIconPath = AnimConfig.getAnimPath("ic_like_selected")
            unselectedIconPath = AnimConfig.getAnimPath("ic_like_unselected")
            likeAnimPath = AnimConfig.getAnimPath("ic_like_anim")
            AnimConfig.getAnimPath("ic_like_anim_reaction")
        }

        binding.pagView.apply {
            // An empty likeAnimPath loads pag/ic_like_anim.pag from assets instead.
            composition = if (likeAnimPath.isNotEmpty()) {
                PAGFile.Load(likeAnimPath)
            } else {
                PAGFile.Load(context.assets, "pag/ic_like_anim.pag")
            }
            // The animation plays once and stays hidden until playLikeAnim shows it.
            setRepeatCount(1)
            addListener(animListener)
            visibility = View.GONE
        }
    }
}

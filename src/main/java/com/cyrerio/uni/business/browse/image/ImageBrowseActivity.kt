/*
 * Shows one image full screen from the url and optional bud passed in the launching intent, and
 * reports viewing analytics. onCreate reads both extras and quits when the url is null or empty.
 * For a category-9 bud with a gif value it loads an animated GIF; otherwise it loads the url as a
 * uri. onResume stamps startTime and onDestroy uses it to send a quit event with the time spent,
 * so the enter and quit events bracket one visit.
 */
package com.cyrerio.uni.business.browse.image

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import analytics.TrackEvent
import app.bud.util.UrlConstants
import app.ui.binding.ImageBrowseBinding
import app.ui4.loadUri
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.cyrerio.compat.BaseCompatActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel

/**
 * 图片浏览窗口
 */
class ImageBrowseActivity : BaseCompatActivity<ImageBrowseBinding>() {
    companion object {
        private const val DEFAULT_FLAG = 0
    }

    private var url: String? = null
    /**
     * Public and nullable; stays null when the intent carries no bud, and both events then put
     * bud?.id, which is null.
     */
    var bud: BudEntity? = null
    /**
     * Zero means onResume has not run yet, and onDestroy relies on that to skip the quit event.
     */
    private var startTime = 0L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        url = intent.getStringExtra("url")
        bud = intent.getSerializableExtra("bud") as BudEntity?

        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        // Local copy of the mutable property, so the null check on the next line lets the compiler
        // treat it as non-null.
        val bud = bud
        if (bud != null && bud.category == 9 && bud.gif.isNotEmpty()) {
            val imgPh = binding.photoView
            val total = bud.ver
            // A version of 1 or less adds no suffix; version 3 appends "-3" to the id before
            // ".gif".
            val extra = if (total <= 1) "" else "-$total"
            // The gif string is the cache signature, so a changed gif value makes Glide fetch the
            // file again instead of reusing a cached copy.
            Glide.with(imgPh).asGif().load(UrlConstants.budImageBaseUrl + bud.id + extra + ".gif")
                .signature(ObjectKey(bud.gif)).placeholder(getDrawable(R.mipmap.list_item_placeholder))
                .into(imgPh)
        } else {
            val imgPh = binding.photoView
            val videoThumbnailUri: Uri = Uri.parse(url)
            imgPh.loadUri(videoThumbnailUri)
        }

        binding.closeIv.setOnClickListener { finish() }
        TrackEvent("click").apply {
            pageName = "model_view"
            pageElement = "enter"
            put("area", LoginModel.userInfo.region)
            put("model_id", bud?.id)
            put("model_type", "picture")
            send()
        }
    }

    override fun onResume() {
        super.onResume()
        startTime = System.currentTimeMillis()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (startTime == 0L) return
        TrackEvent.track("click", "model_view", "quit").apply {
            put("area", LoginModel.userInfo.region)
            put("model_id", bud?.id)
            put("model_type", "picture")
            // Only reached after onResume has set startTime, so the interval is the time in the foreground.
            putLong(System.currentTimeMillis() - startTime, "participate_interval")
            send()
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ImageBrowseBinding {
        return ImageBrowseBinding.inflate(layoutInflater)
    }
}

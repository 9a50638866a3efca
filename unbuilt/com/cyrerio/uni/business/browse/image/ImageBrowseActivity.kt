package com.cyrerio.uni.business.browse.image

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.compose.ui.platform.l2_2
import com.bumptech.glide.Glide
import com.cyrerio.compat.BaseCompatActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import hi.ImageLoader
import hm.MediaUtil
import ja.GifUrlModel
import kk.AppConfig
import m.StringUtil
import qi.AnalyticsEvent
import ma.AnalyticsEvents
import ri.BrowseClickListener
import rl.ImageBrowseBinding

/**
 * 图片浏览窗口
 */
class ImageBrowseActivity : BaseCompatActivity<ImageBrowseBinding>() {
    companion object {
        private const val DEFAULT_FLAG = 0
    }

    /**
     * Set from the "url" extra; a null or empty value makes onCreate finish before any view or
     * analytics work.
     */
    private var url: String? = null
    var bud: BudEntity? = null
    private var startTime = 0L
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        url = intent.getStringExtra("url")
        // The cast allows null, so a missing "bud" extra falls through to the plain image path
        // instead of throwing.
        bud = intent.getSerializableExtra("bud") as BudEntity?

        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        // Local copy lets the null check smart-cast, since the property is a public var that could
        // change.
        val bud = bud
        // Only category 9 with a non-empty gif goes through Glide; everything else loads the url
        // as a plain image.
        if (bud != null && bud.category == 9 && bud.gif.isNotEmpty()) {
            val imgPh = binding.photoView
            val total = MediaUtil.frameCount(bud)
            // A frame count of 1 or less adds no suffix; a count of 3 appends "-" joined with 3 to
            // the id before ".gif".
            val extra = if (total <= 1) "" else StringUtil.concat("-", total)
            Glide.with(imgPh).c().load(l2_2.a + bud.id + extra + ".gif")
                .loadModel(GifUrlModel(bud.gif)).placeholder(getDrawable(R.mipmap.list_item_placeholder))
                .into(imgPh)
        } else {
            val imgPh = binding.photoView
            val videoThumbnailUri: Uri = Uri.parse(url)
            ImageLoader.load(imgPh, videoThumbnailUri)
        }

        binding.closeIv.setOnClickListener(BrowseClickListener(this, 1))
        AnalyticsEvent("click").apply {
            page = "model_view"
            action = "enter"
            put("area", AppConfig.region)
            put("model_id", bud?.id)
            put("model_type", "picture")
            send()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reset on every resume, so the quit event's interval covers only the last foreground
        // stretch, not the whole visit.
        startTime = System.currentTimeMillis()
    }

    override fun onDestroy() {
        super.onDestroy()
        AnalyticsEvents.create("click", "model_view", "quit").apply {
            put("area", AppConfig.region)
            put("model_id", bud?.id)
            put("model_type", "picture")
            // If the activity is destroyed before onResume, startTime is still 0 and this interval
            // becomes the full epoch time.
            putLong(System.currentTimeMillis() - startTime, "participate_interval")
            send()
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ImageBrowseBinding {
        return ImageBrowseBinding.inflate(layoutInflater)
    }
}

/*
 * Default heads-up banner: it inflates a layout with a cover image and two text views, and fills
 * them from an InAppMessageJobBean in setData. As an InAppPopupHandler.HeadsUpView, it is handed
 * to InAppHeadsUpFloatView.Attacher. Attacher reads its view and headsUpHeight, sizes and offsets
 * it, calls setData and then adds it to the window. Clicks go to an InAppPushClickListener built
 * with this view. countDown starts at 3000 ms, and setData replaces it when the job carries
 * impress_seconds.
 */
package com.cyrerio.uni.notification.inapp.business

import android.app.Activity
import android.content.res.Resources
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.cyrerio.uni.R
import com.cyrerio.uni.notification.inapp.bean.InAppMessageJobBean
import com.cyrerio.uni.notification.inapp.handsup.InAppHeadsUpFloatView
import com.cyrerio.uni.notification.inapp.handsup.InAppPopupHandler
import app.ui4.loadAvatarDefault
import app.ui4.loadUri
import kotlin.math.roundToLong
import app.inapp.push.InAppPushClickListener
import databinding.InAppPushDefaultHeadsUpBinding

/**
 * 默认的代码实现
 * 1. 封面图
 * 2. 标题
 * 3. 正文内容
 */
class DefaultPushHeadsUp(context: Activity) : FrameLayout(context), InAppPopupHandler.HeadsUpView {

    private val binding = InAppPushDefaultHeadsUpBinding.bind(
        View.inflate(context, R.layout.in_app_push_default_heads_up, this)
    )

    override val view: View
        get() = this
    override fun onAttached(parant: InAppHeadsUpFloatView) {}

    lateinit var job: InAppMessageJobBean

    init {
        // The listener is set once at construction, so every click on the banner area reaches it.
        setOnClickListener(InAppPushClickListener(this, this))
    }

    override var countDown: Long = 3000L

    override val headsUpHeight: Int
        get() {
            val density = Resources.getSystem().displayMetrics.density
            // This is 70 dp in pixels, rounded: at density 2.75, 70 * 2.75 + 0.5 = 193 px.
            return (density * 70 + 0.5f).toInt()
        }

    override fun setData(job: InAppMessageJobBean) {
        this.job = job
        if (job.impress_seconds.isNotEmpty()) {
            // impress_seconds is read as a decimal string, so "2.5" gives 2500 ms. A non-numeric
            // value throws here, and attach's catch then logs it before the container is added.
            countDown = (job.impress_seconds.toDouble() * 1000).roundToLong()
        }
        binding.apply {
            if (job.pic.isEmpty()) {
                coverImage.isVisible = false
            } else {
                coverImage.isVisible = true
                // Values starting with http load as URIs. Anything else goes to loadAvatarDefault
                // together with pic_key.
                if (job.pic.startsWith("http")) {
                    coverImage.loadUri(Uri.parse(job.pic))
                } else {
                    coverImage.loadAvatarDefault(job.pic, job.pic_key)
                }
            }
            // The job's act_title fills subtitleText, and act_content below fills titleText. A
            // hidden text view is only ever set gone here, never shown again.
            if (job.showTitle()) {
                subtitleText.text = job.act_title
            } else {
                subtitleText.isGone = true
            }
            if (job.showContent()) {
                titleText.text = job.act_content
            } else {
                titleText.isGone = true
            }
        }
    }

    override val uniqueTag: String
        get() = ""

    override fun onDismissed() {
    }

}

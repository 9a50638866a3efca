/*
 * Applies a profile background to the timeline fragment's header when its id differs from the one
 * stored in pageTitle. The image comes from the given url, or from the base url plus name_1 and
 * ".png" when url is empty. It is loaded into the header image with a transition from
 * UserTimelineActivity.FadeTransitionFactory. The header root is then painted with the
 * background's color, with a gradient over it.
 */
package com.cyrerio.uni.business.timeline

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.cyrerio.uni.business.login.entity.BackgroundResult
import app.ui.binding.ProfileBinding2
import app.bud.util.UrlConstants

class BackgroundUpdater2(private val timelineFragment: MeTimelineFragment) :
    (BackgroundResult?) -> Unit {
    override fun invoke(p1: BackgroundResult?) {
        p1?.background?.let {
            // The id check skips repeated deliveries of the same background, so the image is not
            // reloaded and the colors are not reapplied.
            if (timelineFragment.pageTitle != it.id) {
                timelineFragment.pageTitle = it.id
                val url =
                    if (it.url.isEmpty()) UrlConstants.backgroundBaseUrl + it.name_1 + ".png" else it.url
                (Glide.with((timelineFragment.binding() as ProfileBinding2).header.backgroundImage)
                    .load(url)
                    .w(d8.d_2(it.pic_1)) as RequestBuilder<Drawable>)
                    .T(v7.d_2().apply { b = UserTimelineActivity.FadeTransitionFactory() })
                    .into((timelineFragment.binding() as ProfileBinding2).header.backgroundImage)
                // Color.parseColor throws IllegalArgumentException for an unparseable color
                // string.
                val backgroundColor = Color.parseColor(it.color)
                (timelineFragment.binding() as ProfileBinding2).header.root.setBackgroundColor(
                    backgroundColor
                )
                // ANDing with 0xFFFFFF clears the alpha byte, so 0xFF336699 becomes 0x00336699 and
                // the gradient fades from the solid color at the bottom to fully transparent at
                // the top.
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    intArrayOf(backgroundColor, backgroundColor and 0xFFFFFF)
                )
                (timelineFragment.binding() as ProfileBinding2).header.gradientView.background =
                    gradientDrawable
            }
        }
    }
}

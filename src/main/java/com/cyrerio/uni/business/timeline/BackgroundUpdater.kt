/*
 * Applies a fetched background to the timeline header: it loads an image into the header's
 * background image, paints the background view a solid color, and lays a bottom-to-top gradient of
 * that color over it. As a (BackgroundResult?) -> Unit function object it can be passed straight
 * in as a callback, and a null result or a null background leaves the header untouched.
 */
package com.cyrerio.uni.business.timeline

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.bumptech.glide.Glide
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.BackgroundResult
import app.bud.util.UrlConstants
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.ObjectKey

class BackgroundUpdater(private val activity: UserTimelineActivity) : (BackgroundResult?) -> Unit {
    override fun invoke(response: BackgroundResult?) {
        response?.background?.let { background ->
            var backgroundUrl = background.url
            // An empty url falls back to the base url plus name_1 plus ".png".
            if (backgroundUrl.isEmpty()) backgroundUrl = UrlConstants.backgroundBaseUrl + background.name_1 + ".png"
            Glide.with(activity.binding.headerView.backgroundImage)
                .load(backgroundUrl)
                .signature(ObjectKey(background.pic_1))
                .placeholder(R.mipmap.avatar_bg)
                .transition(DrawableTransitionOptions().transition(UserTimelineActivity.FadeTransitionFactory()))
                .into(activity.binding.headerView.backgroundImage)
            // parseColor throws IllegalArgumentException for a string it cannot parse.
            val color = Color.parseColor(background.color)
            activity.binding.headerView.backgroundView.setBackgroundColor(color)
            // Fades from the background color to the same color fully transparent
            val gd = GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(color, color and 0x00ffffff))
            // For color 0xFF336699 the end color is 0x00336699, because only the alpha byte is
            // cleared, so the fade is opaque at the bottom and clear at the top.
            activity.binding.headerView.gradientView.background = gd
        }
    }
}

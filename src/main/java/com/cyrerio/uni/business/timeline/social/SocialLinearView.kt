/*
 * Shows a bar of social link icons: bindLinks hides the whole bar for an empty map, otherwise
 * records the source and target user and shows only those icons whose key maps to a non-empty
 * value, each wired to the shared click listener. binding is set in onFinishInflate, so bindLinks
 * may run only after inflation.
 */
package com.cyrerio.uni.business.timeline.social

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import app.ui.binding.SocialBarBinding
import app.home.ActionClickListener as SharedClickListener

class SocialLinearView(
    context: Context, attrs: AttributeSet
) : LinearLayout(context, attrs) {

    var source: String = ""
    var targetUser: String = ""

    lateinit var binding: SocialBarBinding

    fun bindLinks(source: String, targetUser: String, map: Map<String, String?>) {
        // An empty map returns before source and targetUser are set, so they keep their earlier
        // values.
        if (map.isEmpty()) {
            visibility = GONE
            return
        }
        this.source = source
        this.targetUser = targetUser
        visibility = VISIBLE

        bindLink(binding.facebookIcon, "facebook", map)
        bindLink(binding.youtubeIcon, "youtube", map)
        bindLink(binding.twitterIcon, "tiktok", map)
    }

    fun bindLink(view: ImageView, type: String, data: Map<String, String?>) {
        if (data.containsKey(type) && !data[type].isNullOrEmpty()) {

            view.visibility = VISIBLE
            // Shared click listener; variant 6 handles this view's link
            view.setOnClickListener(SharedClickListener(this, type, data, 6))
        } else {
            view.visibility = GONE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = SocialBarBinding.bind(this)
    }
}

/*
 * Shows a follow button whose label and state come from a UserInfo's relationship flags. A block
 * in either direction overrides follow state and shows a disabled block label. Otherwise the label
 * reads friend when both follow each other, following when only the user follows, and a bold
 * follow label with an add icon when not followed. The binding is attached in onFinishInflate, so
 * updateFollowState must be called only after inflation, or the lateinit binding throws.
 */
package com.cyrerio.uni.business.home.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.FrameLayout
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.UserInfo
import app.ui.binding.FollowItemBinding
import app.ui6.ColorResolver

class FollowRootLayout(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    private lateinit var binding: FollowItemBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = FollowItemBinding.bind(this)
    }

    fun updateFollowState(profile: UserInfo) {
        val isFollow = profile.followed
        val isFollowMe = profile.following_me
        if (profile.blocked || profile.blocked_me) {
            binding.run {
                followImage.visibility = GONE
                followText.visibility = VISIBLE
                followText.setText(ColorResolver.getString( R.string.block))
                this.followText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                this.followText.isEnabled = false
            }
        } else {
            // Followed profiles disable both the root and the label, so only the not-yet-followed
            // state stays tappable.
            isEnabled = !isFollow
            binding.run {
                this.followText.isEnabled = !isFollow
                // Typeface and icon are reset first because only the follow branch sets them;
                // without this, a bold label or add icon from an earlier call would linger after
                // following.
                this.followText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                this.followText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                if (isFollowMe && isFollow) {
                    followText.setText(ColorResolver.getString( R.string.friend))
                } else if (isFollow) {
                    followText.setText(ColorResolver.getString( R.string.following))
                } else {
                    followText.setText(ColorResolver.getString( R.string.follow).toString())
                    followText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.follow_add_icon, 0, 0, 0)
                    followText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }
        }
    }
}

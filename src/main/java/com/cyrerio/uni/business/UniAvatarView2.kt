/*
 * Custom ConstraintLayout that shows user avatars in one of four layout groups, one each for one,
 * two, three or four users. Each display method, except on an empty or null input, makes exactly
 * one group visible and hides the others, then fills that group's image views. bindUser and
 * setData drive the groups from UserInfo, while setImageResource puts a fixed resource into the
 * single-avatar slot. All avatar loading goes through the shared loadAvatar helper, which picks
 * between the portrait thumbnail and the default avatar.
 */
package com.cyrerio.uni.business

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.UserInfo
import databinding.ViewUniAvatar2Binding
import androidx.core.content.ContextCompat
import app.ui4.loadAvatarDefault
import app.ui4.loadThumbnail

class UniAvatarView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = DEFAULT_DEF_STYLE
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Set only by bindUser and read there for the badge choice.
     */
    private var currentUser: UserInfo? = null

    /**
     * Inflating with attachToRoot true adds the layout's views as children of this view.
     */
    private val binding =
        ViewUniAvatar2Binding.inflate(LayoutInflater.from(context), this, true)

    fun getImageView(): ImageView = binding.ivAvatar

    /**
     * A null user leaves every group and image as it was.
     */
    fun bindUser(user: UserInfo?, showBadge: Boolean = false) {
        if (user == null) return
        binding.avatarGroup1.isVisible = true
        binding.avatarGroup2.isVisible = false
        binding.avatarGroup3.isVisible = false
        binding.avatarGroup4.isVisible = false
        currentUser = user
        loadAvatar(binding.ivAvatar, user)
        if (showBadge) {
            currentUser?.let {
                // Badge priority: playing beats a nonempty party id other than "0", which beats
                // plain online; e.g. an online user with cur_party_id "0" gets the online badge.
                val badgeDrawable = when {
                    it.online_info?.playing != null -> ContextCompat.getDrawable(
                        context,
                        R.drawable.online_badge_playing
                    )

                    it.cur_party_id?.isNotEmpty() == true && it.cur_party_id != "0" -> ContextCompat.getDrawable(
                        context,
                        R.mipmap.online_badge_voice_room
                    )

                    it.online_info?.online == true -> ContextCompat.getDrawable(
                        context,
                        R.drawable.online_badge_online
                    )

                    else -> null
                }
                binding.onlineBadge.apply {
                    if (badgeDrawable == null) {
                        isVisible = false
                    } else {
                        isVisible = true
                        setImageDrawable(badgeDrawable)
                    }
                }
            }
        }
    }

    /**
     * Lists longer than four show only their first four users; an empty list changes nothing.
     */
    fun setData(infoList: List<UserInfo>) {
        val size = infoList.size
        if (size == 0) return
        if (size == 1) {
            // One user takes the bindUser path with its default showBadge of false, so the badge
            // is not updated.
            bindUser(infoList[0])
            return
        }
        if (size == 2) {
            binding.avatarGroup1.isVisible = false
            binding.avatarGroup2.isVisible = true
            binding.avatarGroup3.isVisible = false
            binding.avatarGroup4.isVisible = false
            loadAvatar(binding.ivAvatar20, infoList[0])
            loadAvatar(binding.ivAvatar21, infoList[1])
            return
        }
        if (size == 3) {
            binding.avatarGroup1.isVisible = false
            binding.avatarGroup2.isVisible = false
            binding.avatarGroup3.isVisible = true
            binding.avatarGroup4.isVisible = false
            loadAvatar(binding.ivAvatar30, infoList[0])
            loadAvatar(binding.ivAvatar31, infoList[1])
            loadAvatar(binding.ivAvatar32, infoList[2])
            return
        }

        binding.avatarGroup1.isVisible = false
        binding.avatarGroup2.isVisible = false
        binding.avatarGroup3.isVisible = false
        binding.avatarGroup4.isVisible = true
        loadAvatar(binding.ivAvatar40, infoList[0])
        loadAvatar(binding.ivAvatar41, infoList[1])
        loadAvatar(binding.ivAvatar42, infoList[2])
        loadAvatar(binding.ivAvatar43, infoList[3])
    }

    /**
     * Shows the single-avatar group, as bindUser does, but with a fixed drawable and no change to
     * the user or badge.
     */
    fun setImageResource(resId: Int) {
        binding.avatarGroup1.isVisible = true
        binding.avatarGroup2.isVisible = false
        binding.avatarGroup3.isVisible = false
        binding.avatarGroup4.isVisible = false
        binding.ivAvatar.setImageResource(resId)
    }

    companion object {
        const val DEFAULT_DEF_STYLE = 0
        /**
         * Takes the target ImageView as a parameter, so every group's views share it; a null user
         * leaves the view unchanged.
         */
        private fun loadAvatar(view: ImageView, userInfo: UserInfo?) {
            if (userInfo == null) {
                return
            }

            // Without a portrait the plain avatar is shown
            if (userInfo.portrait.isEmpty()) {
                view.loadAvatarDefault(userInfo.uid, userInfo.avatar)
            } else {
                view.loadThumbnail(
                    userInfo.uid,
                    userInfo.portrait
                )
            }

        }
    }
}

/*
 * Handles clicks on the "me" profile page by branching on an action code. Code 0 refreshes the
 * stored avatar signature, tries to open the Unity scene for changing clothes, and logs an
 * avatar_edit click. Any other value opens a likes detail fragment with formatted game, asset and
 * feed like counts, then logs a likes click. The Unity launch reads shared state from LoginModel
 * and sets UnityLauncher.sceneLaunched before starting the activity. While that flag stays set,
 * later clicks skip the launch.
 */
package app.timeline.ui

import android.content.Intent
import android.view.View
import analytics.TrackEvent
import app.bud.util.KvUtil
import app.bud.util.formatCount
import app.config2.AppConfigManager
import app.ui4.copyToClipboard
import bundle.BundleUtils
import com.cyrerio.UnityLauncher
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import com.cyrerio.unity.UniPlayActivity
import launcher.FragmentLauncher
import likes.LikesDetailFragment

class ProfileActionClickListener(
    val fragment: MeTimelineFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The signature is the current time in milliseconds as a string, so each click
                // stores a new value both on LoginModel and in the user store under
                // user_avatar_sign.
                LoginModel.avatarSign = System.currentTimeMillis().toString()
                LoginModel.userStore.putString("user_avatar_sign", LoginModel.avatarSign)

                val context = fragment.requireContext()
                // The run block lets the missing-user case leave through return@run. That skips
                // only the launch, while the avatar_edit click below is still tracked.
                run {
                    // The launch happens only when no scene is marked as launched and
                    // checkUnityUpgrade returns true for this context.
                    if (!UnityLauncher.sceneLaunched && UnityLauncher.checkUnityUpgrade(context, null)) {
                        val intent = Intent(context, UniPlayActivity::class.java)

                        // A null or empty uid gets one restoreLoginState attempt; both branches
                        // then use the current LoginModel.userInfo.
                        val user = if (LoginModel.userInfo.uid.isNullOrEmpty()) {
                            LoginModel.restoreLoginState()
                            // Still no user after restoring the login state: skip the launch
                            if (LoginModel.userInfo.uid.isNullOrEmpty()) {
                                copyToClipboard("params error")
                                return@run
                            }
                            LoginModel.userInfo
                        } else {
                            LoginModel.userInfo
                        }

                        intent.putExtra("user", user)
                        intent.putExtra("id", "")
                        intent.putExtra("type", "changeclothes")
                        // Values are read at click time; fps_switch defaults to 0 and
                        // auto_update_switch to 1 when they are not stored.
                        intent.putExtra("fps_switch", KvUtil.getInt("fps_switch", 0))
                        intent.putExtra("auto_update_switch", KvUtil.getInt("auto_update_switch", 1))
                        intent.putExtra("authority", LoginModel.userInfo.authority)
                        intent.putExtra("auth_mask", AppConfigManager.config.auth_mask)
                        intent.putExtra("backClass", context.javaClass.name)
                        intent.putExtra("editMode", 4)

                        // This is set before startActivity so that the guard above blocks repeat
                        // launches; nothing in this listener clears it.
                        UnityLauncher.sceneLaunched = true
                        // The enter event records the source startEditScene plus the uid, an empty
                        // id and the changeclothes type, matching the intent extras.
                        TrackEvent("click", "android_unity_enter").putString("from", "startEditScene").apply {
                            putString("uid", user.uid)
                            putString("id", "")
                            putString("type", "changeclothes")
                        }.track()
                        context.startActivity(intent)
                    }
                }

                // This is tracked on every action 0 click, whether or not the scene was launched.
                TrackEvent("click").apply {
                    putString("page_name", "me")
                    putString("page_element", "avatar_edit")
                }.track()
            }
            else -> {
                // Each count from fragment.likesFollowsData is turned into display text with
                // formatCount and bundled under gamesLikes, assetsLikes and feedLikes.
                val detailFragment = LikesDetailFragment().apply {
                    arguments = BundleUtils.bundleOf(
                        "gamesLikes" to fragment.likesFollowsData.like_num_detail.game_like_num.formatCount(),
                        "assetsLikes" to fragment.likesFollowsData.like_num_detail.asset_like_num.formatCount(),
                        "feedLikes" to fragment.likesFollowsData.like_num_detail.feed_like_num.formatCount()
                    )
                }
                // requireContext throws if the fragment is not attached, so this branch assumes an
                // attached fragment.
                FragmentLauncher.show(fragment.requireContext(), detailFragment)

                TrackEvent("click").apply {
                    putString("page_name", "me")
                    putString("campaign", "relationship")
                    putString("page_element", "likes")
                }.track()
            }
        }
    }
}

/*
 * Adapts a target object to three callback interfaces: tab labelling, soft-input height changes
 * and banner clicks. Banner clicks act only when kind is 7 and the target is the home fragment.
 * Height changes use kind 6 for the feature detail screen and any other kind for the content
 * editor. Tab labelling ignores kind. Each callback casts target to the type it needs, so a
 * mismatched target throws a ClassCastException.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.fragment.app.Fragment

import app.errors.ThrowableTracker
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BasicWebActivity
import com.cyrerio.uni.business.boost.PromotableWorkActivity
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.HomeFragment as WorldForYouFragment
import com.cyrerio.uni.business.home.entity.BannerBean
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.mention.BottomCommentView
import com.cyrerio.uni.business.modify.ContentEditActivity
import com.youth.banner.listener.OnBannerListener

import keyboard.KeyboardUtils

/**
 * Shared callback implementation; [kind] selects the behaviour where one
 * interface serves several call sites.
 */
class ListenerDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : TabLayoutMediator.TabConfigurationStrategy,
    KeyboardUtils.SoftInputHeightCallback,
    OnBannerListener<Any?> {
    override fun OnBannerClick(
        data: Any?,
        position: Int,
    ) {
        // Kind 7 serves WorldForYouFragment (HomeFragment); other kinds take no banner clicks.
        when (kind) {
            7 -> {
                val fragment: Fragment = target as WorldForYouFragment
                val bean = data as BannerBean?
                if (bean != null) {
                    // Jump 1 opens a native detail screen, jump 2 an in-app web page and jump 3 an
                    // external VIEW intent. Any other jump value opens nothing but is still
                    // tracked below.
                    when (bean.jump) {
                        1 -> {
                            val intent: Intent
                            // Banner type 1 opens GameDetailActivity with source world_for_u, and
                            // any other type opens FeatureDetailActivity with source model. In
                            // both cases bean.link becomes the BudEntity id.
                            if (bean.type == 1) {
                                intent = Intent(UniApp.app, GameDetailActivity::class.java)
                                intent.putExtra("data", BudEntity(id = bean.link))
                                intent.putExtra("source", "world_for_u")
                            } else {
                                intent = Intent(UniApp.app, FeatureDetailActivity::class.java)
                                intent.putExtra("data", BudEntity(id = bean.link))
                                intent.putExtra("source", "model")
                            }
                            fragment.startActivity(intent)
                        }

                        2 ->
                            BasicWebActivity.startWithUrl(fragment.requireActivity(), bean.link)

                        3 -> {
                            // Starting a VIEW intent can throw, for example when no installed app
                            // handles the link. The error is reported under A0007 and not
                            // rethrown.
                            try {
                                fragment
                                    .startActivity(
                                        Intent(
                                            "android.intent.action.VIEW",
                                            Uri.parse(bean.link),
                                        ),
                                    )
                            } catch (e2: Exception) {
                                ThrowableTracker.track("A0007", "GameListFragment start web link fail", e2)
                            }
                        }
                    }
                    // Runs for every non-null banner after the navigation attempt, whatever the
                    // jump value was.
                    val event = analytics.TrackEvent.create("click", "page_name", "uni", "campaign", "world")
                    event.param("page_element", "banner_click")
                    event.track()
                }
            }

        }
    }

    override fun onHeightChanged(height: Int) {
        when (kind) {
            6 -> {
                val activity: FeatureDetailActivity = target as FeatureDetailActivity
                // A height above 100 counts as an open keyboard. For example, 600 switches to the
                // first page, collapses the app bar and enters reply mode, while 0 returns to like
                // mode.
                if (height > 100) {
                    activity.binding.viewPager.currentItem = 0
                    activity.binding.appBarLayout.setExpanded(false)
                    activity.binding.bottomCommentView.setReplyMode()
                } else {
                    activity.binding.bottomCommentView.setLikeMode()
                    val commentView: BottomCommentView = activity.binding.bottomCommentView
                    // Clears the reply target fields and restores the default comments hint.
                    commentView.id = null
                    commentView.commentUid = null
                    commentView.binding.editReplyContent.hint = activity.getString(R.string.comments)
                }
            }

            else -> {
                // Serves every kind except 6.
                val activity: ContentEditActivity = target as ContentEditActivity
                if (height > 100) {
                    activity
                        .binding
                        .menusLayout.visibility =
                        if (!activity.hideInputMenu) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    activity.binding.editLayout.visibility = View.VISIBLE
                } else {
                    // A closed keyboard hides both the menus and the edit layout.
                    activity.binding.menusLayout.visibility = View.GONE
                    activity.binding.editLayout.visibility = View.GONE
                }
            }
        }
    }

    override fun onConfigureTab(
        tab: TabLayout.Tab,
        position: Int,
    ) {
        // Ignores kind. Position 0 gets the world string and every other position the asset
        // string.
        val activity: PromotableWorkActivity =
            target as PromotableWorkActivity

        tab.text =
            activity.getString(if (position == 0) R.string.world else R.string.asset)
    }
}

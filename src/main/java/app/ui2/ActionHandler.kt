/*
 * Forwards keyboard-height, tab-setup and pull-to-refresh callbacks to the target object, casting
 * it to the screen type each callback needs, so a target of another type fails with
 * ClassCastException. A keyboard height change switches a comment bar's mode when kind is 3, and
 * resizes a post screen's input menu for any other kind. Tab setup binds the tab view first, then
 * styles it, and refresh reloads detail data for the screen's current entity.
 */
package app.ui2

import android.content.res.Resources
import android.graphics.Typeface
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel
import com.cyrerio.uni.business.feed.post.FeedPostActivity
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.mention.BottomCommentView
import keyboard.KeyboardUtils
import com.scwang.smart.refresh.layout.listener.OnRefreshListener as RefreshListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.bud.util.applySpan
import app.click.MomentTabs as TabBinder

// Shared callback; the kind selects which behaviour applies where several callbacks share one method.
class ActionHandler(target: Any?, kind: Int) : KeyboardUtils.SoftInputHeightCallback,
    RefreshListener, TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Only onHeightChanged reads kind; tab setup and refresh ignore it.
     */
    @JvmField
    val kind: Int = kind

    @JvmField
    val target: Any? = target

    override fun onHeightChanged(i: Int) {
        when (kind) {
            3 -> {
                val bottomCommentView = target as BottomCommentView
                // Heights above 100 take the reply branch, so a small nonzero report such as 80
                // still takes the like branch.
                if (i > 100) {
                    bottomCommentView.setReplyMode()
                } else {
                    bottomCommentView.setLikeMode()
                    // The share button is hidden after setLikeMode runs, so it ends up gone
                    // whatever that call set.
                    val view: View = bottomCommentView.binding.btnShare
                    view.visibility = View.GONE
                }
            }
            else -> {
                val feedPostActivity = target as FeedPostActivity
                // keyboardHeight only grows: reports of 600 then 0 leave it at 600, which the else
                // branch below still adds.
                feedPostActivity.keyboardHeight = Math.max(i, feedPostActivity.keyboardHeight)
                val layoutParams = feedPostActivity.binding.inputMenu.layoutParams
                // 170dp in pixels, plus the largest keyboard height seen while the keyboard is closed
                if (i > 100) {
                    layoutParams.height = (Resources.getSystem().displayMetrics.density * 170.0f + 0.5f).toInt()
                } else {
                    // The +0.5 rounds to nearest before toInt truncates: at density 3.0, 170 × 3 +
                    // 0.5 = 510.5 gives 510, and with keyboardHeight 600 the menu is 1110 pixels
                    // tall.
                    layoutParams.height = (Resources.getSystem().displayMetrics.density * 170.0f + 0.5f).toInt() + feedPostActivity.keyboardHeight
                }
                // Assigning layoutParams back makes the view request a new layout; changing the
                // height field alone would not.
                feedPostActivity.binding.inputMenu.layoutParams = layoutParams
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        val gameDetailActivity = target as GameDetailActivity
        // Binding runs first so the tab's custom view exists before it is searched; with no custom
        // view or no count text, no styling is applied.
        TabBinder.bindTabView(gameDetailActivity, tab, i)
        val customView = tab.customView
        if (customView != null) {
            val textView = customView.findViewById<TextView>(R.id.tab_motion_count)
            if (textView != null) {
                if (i == 0) {
                    // Tab 0 gets bold text and the primary color, then returns so the normal
                    // styling below never overrides it; the text goes in as a plain string, so
                    // earlier spans are not kept.
                    textView.setText(applySpan(textView.text.toString(), StyleSpan(Typeface.BOLD)))
                    textView.setTextColor(gameDetailActivity.getColor(R.color.text_color_1))
                    return
                }
                textView.setText(applySpan(textView.text.toString(), StyleSpan(Typeface.NORMAL)))
                textView.setTextColor(gameDetailActivity.getColor(R.color.text_color_2))
            }
        }
    }

    /**
     * Ignores the refresh layout argument and does not finish the refresh here; it reloads using
     * the id of the screen's budEntity.
     */
    override fun onRefresh(smartRefreshLayout: RefreshLayout) {
        val featureDetailActivity = target as FeatureDetailActivity
        val model = featureDetailActivity.getModel()
        val budEntity = featureDetailActivity.budEntity
        FeatureDetailModel.loadDetail(model, budEntity.id)
    }
}

package app.ui2

import android.content.res.Resources
import android.database.Cursor
import android.graphics.ColorSpace
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import colorspace.TransferFunction
import colorspace.TransferParams
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel
import com.cyrerio.uni.business.feed.post.FeedPostActivity
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.mention.BottomCommentView
import databinding.FeedPostBinding
import drops.DroppedEvent
import eventstore.EventStore
import keyboard.KeyboardWatcher
import com.scwang.smart.refresh.layout.listener.OnRefreshListener as RefreshListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import spans.SpanHelper
import tabs.TabBinder

// Shared callback; the kind selects which behaviour applies where several callbacks share one method.
class ActionHandler(obj: Any?, i: Int) : TransferFunction, EventStore.Function, KeyboardWatcher.Listener,
    RefreshListener, TabLayoutMediator.TabConfigurationStrategy {
    @JvmField
    val kind: Int = i

    @JvmField
    val target: Any? = obj

    override fun apply(obj: Any?): Any? {
        val eventStore = target as EventStore
        // Each row holds an event id in column 0 and a string in column 1; every row is recorded
        // as dropped for age.
        val cursor = obj as Cursor
        while (cursor.moveToNext()) {
            eventStore.recordDrop(cursor.getInt(0), DroppedEvent.Reason.MESSAGE_TOO_OLD, cursor.getString(1))
        }
        return null
    }

    override fun onProgress(i: Int) {
        when (kind) {
            3 -> {
                val bottomCommentView = target as BottomCommentView
                // Heights above 100 are taken to mean the keyboard is open.
                if (i > 100) {
                    bottomCommentView.expand()
                } else {
                    bottomCommentView.collapse()
                    // The share button is hidden whenever the view collapses and is never shown
                    // again here.
                    val view: View = bottomCommentView.binding.btnShare
                    view.visibility = View.GONE
                }
            }
            else -> {
                val feedPostActivity = target as FeedPostActivity
                // Only the largest height reported so far is kept, so a collapsed keyboard's
                // height survives for later layouts.
                feedPostActivity.keyboardHeight = Math.max(i, feedPostActivity.keyboardHeight)
                val layoutParams = (feedPostActivity.binding as FeedPostBinding).bottomLayout.layoutParams as ConstraintLayout.LayoutParams
                // 170dp in pixels, plus the largest keyboard height seen while the keyboard is closed
                if (i > 100) {
                    // With density 3.0 this gives (510 + 0.5) truncated to 510 pixels; the 0.5
                    // rounds to nearest.
                    layoutParams.height = (Resources.getSystem().displayMetrics.density * 170.0f + 0.5f).toInt()
                } else {
                    layoutParams.height = (Resources.getSystem().displayMetrics.density * 170.0f + 0.5f).toInt() + feedPostActivity.keyboardHeight
                }
                (feedPostActivity.binding as FeedPostBinding).bottomLayout.layoutParams = layoutParams
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, i: Int) {
        val gameDetailActivity = target as GameDetailActivity
        TabBinder.bindTabView(gameDetailActivity, tab, i)
        val customView = tab.customView
        if (customView != null) {
            val textView = customView.findViewById<TextView>(R.id.tab_motion_count)
            if (textView != null) {
                if (i == 0) {
                    textView.setText(SpanHelper.withSpan(textView.text.toString(), StyleSpan(1)))
                    textView.setTextColor(gameDetailActivity.getColor(R.color.text_color_1))
                    // The first tab returns early so the secondary styling below applies only to
                    // other tabs.
                    return
                }
                textView.setText(SpanHelper.withSpan(textView.text.toString(), StyleSpan(0)))
                textView.setTextColor(gameDetailActivity.getColor(R.color.text_color_2))
            }
        }
    }

    override fun transfer(d: Double): Double {
        if (kind == 0) {
            // Kind 0 uses the colour space's own electro-optical function; other kinds compute the
            // inverse curve from parameters.
            return (target as ColorSpace.Rgb).eotf.applyAsDouble(d)
        }
        val params = target as TransferParams
        val d2 = params.b
        val d3 = params.e
        val d4 = params.d
        // At or above e times d the power branch applies: x equals (v raised to 1/a minus c)
        // divided by b; below it, the linear part v / d.
        if (d >= d3 * d4) {
            return (Math.pow(d, 1.0 / params.a) - params.c) / d2
        }
        return d / d4
    }

    override fun onRefresh(smartRefreshLayout: RefreshLayout) {
        val featureDetailActivity = target as FeatureDetailActivity
        val model = featureDetailActivity.getModel()
        val budEntity = featureDetailActivity.budEntity
        // A pull to refresh reloads details for the entity already held by the activity.
        FeatureDetailModel.loadDetail(model, budEntity.id)
    }
}

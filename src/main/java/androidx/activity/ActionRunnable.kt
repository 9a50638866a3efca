/*
 * Lets one Runnable class carry several unrelated UI actions on a posted subject. The integer type
 * picks the action, and run() casts the subject to that action's class. Codes other than 10 to 13
 * do nothing. A null subject, or one of the wrong class, makes the cast or !! throw.
 */
package androidx.activity

import android.content.res.Resources
import android.view.View
import android.view.animation.DecelerateInterpolator

import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import com.cyrerio.uni.notification.inapp.handsup.InAppHeadsUpFloatView

import app.clicks.MediaLoaderController

import kotlin.jvm.internal.Ref

import app.headsup.HeadsUpAnimatorListener
import app.headsup.HeadsUpTouchListener

import display.StatusBarUtils

/**
 * Runs one of several posted actions on [subject]; [type] selects the action.
 */
public class ActionRunnable(public val subject: Any?, public val type: Int) : Runnable {
    public override fun run() {
        when (type) {
            // Asks the controller's view to show its content.
            10 -> {
                val target = subject as MediaLoaderController?
                target!!.view.showContent()
            }
            11 -> {
                // A title that wraps past one line drops to 14sp, and a single-line title uses
                // 21sp; it is shown only after its size is set.
                val target = subject as GameDetailActivity?
                if (target!!.binding.detailTitle.getLineCount() > 1) {
                    target.binding.detailTitle.setTextSize(14.0f)
                } else {
                    target.binding.detailTitle.setTextSize(21.0f)
                }
                target.binding.detailTitle.setVisibility(View.VISIBLE)
            }
            12 -> {
                val target = subject as MeTimelineFragment?
                val spacer = target!!.binding.headerView.toolBarHeightView
                // Copies the toolbar's current height into the spacer's layout params; a toolbar
                // not yet laid out reports 0.
                val spacerLp = spacer.getLayoutParams()
                spacerLp.height = target.binding.toolbar.getHeight()
            }
            13 -> {
                // With density 2.0 the margin is (24 + 0.5).toInt() = 24px, so a 48px status bar
                // gives a 300ms slide to 72px.
                val target = subject as InAppHeadsUpFloatView?
                val view = target!!.findViewById<View>(R.id.heads_up_view)
                // Slides the heads-up view below the status bar plus a 12dp margin.
                view.animate()
                    .translationY(StatusBarUtils.getStatusBarHeight().toFloat()
                            + (12 * Resources.getSystem().displayMetrics.density + 0.5f).toInt())
                    .setDuration(300L)
                    .setListener(HeadsUpAnimatorListener(target))
                    .setInterpolator(DecelerateInterpolator())
                    .start()
                // The touch listener gets this FloatRef as mutable float state.
                val touchState = Ref.FloatRef()
                view.setOnTouchListener(HeadsUpTouchListener(touchState, target))
            }
        }
    }
}

/*
 * Gates a feed entry on visibility, with the same 500 ms clickable-flag debounce as the other feed
 * listeners. A viewer who is not the owner, lacks hasAuthority(4) and faces an unpublished entity
 * gets a tech event, and work_take_down_hint is passed to copyToClipboard. Every other viewer is
 * forwarded to the adapter's exposureHandler with the row's position.
 */
package app.home

import android.view.View
import analytics.TrackEvent
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import app.bud.util.hasAuthority
import app.bud.util.isPublished
import app.ui4.copyToClipboard

@QAPMInstrumented
class BudPrivacyClickListener(
    val view: View,
    val holder: BaseViewHolder,
    val adapter: FeatureWaterfallAdapter,
    val budData: BudEntity
) :View.OnClickListener {
    override fun onClick(v: View?) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        if (view.isClickable) {
            view.isClickable = false
            // Comparing the uids directly treats a null profile uid and a null user uid as the
            // same owner.
            val isOwner = budData.profile?.uid == LoginModel.userInfo.uid
            // Any one condition failing lets the click through. For example, a stranger without
            // authority still passes once isPublished is true.
            if (!isOwner && !LoginModel.userInfo.hasAuthority(4) && !budData.isPublished) {
                val event = TrackEvent("tech", "private_game", "adapter")
                event.putString("bud_id", budData.id)
                event.putInt(budData._private, "bud_private")
                event.track()
                copyToClipboard(
                    adapter.context.getString(R.string.work_take_down_hint)
                )
            } else {
                val budPositionListener = adapter.exposureHandler
                if (budPositionListener != null) {
                    // The position is read at click time, not at bind time, so it follows later
                    // list changes.
                    budPositionListener.onBudPosition(budData, holder.adapterPosition)
                }
            }
            // Posted on both the blocked and the forwarded path, so the view unlocks either way.
            view.postDelayed(ReenableClickTask(view), 500L)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }

    companion object {
        // Makes the view clickable again after the debounce delay
        class ReenableClickTask(val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }
}

/*
 * Handles a tap on a whole feature card. Users who may not open the bud get a tech event and a
 * hint copied to the clipboard; everyone else sends a click event and reaches the adapter's
 * itemClickCallback. The same 500 ms isClickable debounce as the other card listeners applies.
 */
package app.feed.card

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
class BudItemClickListener(
    val view: View,
    val holder: BaseViewHolder,
    val bud: BudEntity,
    val adapter: FeatureBudAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        if (view.isClickable) {
            view.isClickable = false

            val isAuthor = bud.profile?.uid == LoginModel.userInfo.uid
            // Any one of three conditions is enough: the user wrote the bud, the user has
            // hasAuthority(4), or the bud is published.
            val canAccess = isAuthor || LoginModel.userInfo.hasAuthority(
                4
            ) || bud.isPublished

            if (!canAccess) {
                TrackEvent("tech").apply {
                    setPageName("private_game")
                    setPageElement("adapter")
                    putString("bud_id", bud.id)
                    putInt(bud._private, "bud_private")
                    track()
                }
                val text = adapter.context.getString(R.string.work_take_down_hint)
                copyToClipboard(text)
            } else {
                // 点击 bud 卡片上报
                adapter.logClick(bud, holder.adapterPosition)

                // The position is read at tap time rather than captured at bind, so it reflects
                // moves made since the card was bound.
                adapter.itemClickCallback?.onBudPosition(bud, holder.adapterPosition)
            }

            view.postDelayed({ view.isClickable = true }, 500)
        }
        QAPMActionInstrumentation.onClickEventExit();
    }
}

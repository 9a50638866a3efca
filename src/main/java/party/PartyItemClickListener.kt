/*
 * Click listener for one party row that opens the party room for its bean and reports the click
 * with the holder's current position.
 */
package party

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.party.bean.UniPartyBean
import app.party2.PartyTracking
import router.buildUri

@QAPMInstrumented
class PartyItemClickListener(private val itemView: View, private val bean: UniPartyBean,private val adapter: PartyListAdapter,private val holder: BaseViewHolder) : View.OnClickListener {



    /**
     * The instrumentation enter call pairs with the exit call at the end, which runs whether or
     * not the row was clickable.
     */
    override fun onClick(v: View?) {QAPMActionInstrumentation.onClickEventEnter(v, this);
        if (itemView.isClickable) {
            // Disabled for 500 ms so repeated taps in that window are ignored.
            itemView.setClickable(false)
            buildUri("/party/room")
                .b("id", bean.id)
                .b("source", PartyTracking.sourceMap[PartyTracking.sourceKey])
                .d(null, null)
            adapter.clickCallback.onBeanAction(holder.adapterPosition, bean)
            itemView.postDelayed(Runnable { itemView.setClickable(true) }, 500)
        }
        QAPMActionInstrumentation.onClickEventExit();}
}

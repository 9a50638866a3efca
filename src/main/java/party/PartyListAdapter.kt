/*
 * Binds party beans into list rows, showing the avatar, name, formatted online count and a status
 * icon, then attaches a click listener and reports an impression.
 */
package party

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.party.bean.UniPartyBean
import adapter.multiitem.BaseListAdapter
import ui.callbacks.BaseBeanListener
import ui.callbacks.ObjectListener
import app.party2.PartyClickCallback
import app.party2.PartyImpressionCallback
import app.bud.util.formatCount

class PartyListAdapter(
    imprCallback: PartyImpressionCallback,
    clickCallback: PartyClickCallback
) : BaseListAdapter(R.layout.view_party_list_item, null) {

    /**
     * Callbacks are exposed under their listener interfaces; PartyItemClickListener calls
     * clickCallback.
     */
    val imprCallback: ObjectListener<UniPartyBean> = imprCallback
    val clickCallback: BaseBeanListener<UniPartyBean> = clickCallback

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Every item is cast to UniPartyBean, so any other item type throws ClassCastException.
        val bean = item as UniPartyBean
        holder.getView<UniAvatarView2>(R.id.avatar).bindUser(bean.host_info, false)

        holder.setText(R.id.tv_party_name, bean.name)
        holder.setText(R.id.tv_online_num, bean.online_user_count.formatCount())
        val mPlayGif: LottieAnimationView = holder.getView(R.id.iv_room_status)
        // Zero online users shows a static icon and cancels any animation left from a recycled
        // row; otherwise the Lottie animation loops.
        if (bean.online_user_count == 0) {
            mPlayGif.cancelAnimation()
            mPlayGif.setImageResource(R.mipmap.ic_party_not_ongoing)
        } else {
            mPlayGif.setAnimation("party_lottie_ongoing.json")
            mPlayGif.setRepeatCount(LottieDrawable.INFINITE)
            mPlayGif.playAnimation()
        }
        // A fresh listener per bind keeps the click tied to this bind's bean.
        holder.itemView.setOnClickListener(PartyItemClickListener(holder.itemView,bean,this,holder))
        // Reported on every bind, so rebinding the same row reports it again.
        imprCallback.onObjectAction(holder.adapterPosition, bean)
    }
}

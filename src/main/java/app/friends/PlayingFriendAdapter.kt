/*
 * Binds each PlayingFriend row: name, avatar, status text and, only when the friend is in a world,
 * the cover, gender icon and an ItemClickListener of kind 0 on the cover. It then sends at most
 * one impression event per uid, tracked in impressedUids.
 */
package app.friends

import adapter.multiitem.BaseListAdapter
import android.content.res.Resources
import android.widget.ImageView
import android.widget.TextView
import analytics.TrackEvent
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.PlayingFriend
import app.ui6.ColorResolver
import app.ui4.loadAvatar
import app.ui4.loadCoverImage
import app.ui4.loadThumbnail

class PlayingFriendAdapter : BaseListAdapter(R.layout.view_playing_friend_item, null) {

    /**
     * These uids are checked before sending an impression event, and a uid is added to the set when
     * its impression is sent. Because of that, each uid sends one impression.
     */
    @JvmField
    val impressedUids = LinkedHashSet<String>()

    override fun convert(holder: BaseViewHolder, item: Any) {
        val friend = item as PlayingFriend
        holder.setText(R.id.name, friend.nickname)
        // Caps the name at screen width minus 177dp, rounded to pixels; at density 3 that is 531
        // px, so on a 1080 px screen the cap is 549 px.
        holder.getView<TextView>(R.id.name).maxWidth =
            ColorResolver.screenWidth(context) - (177 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        // An empty portrait loads the avatar through loadAvatar; any other portrait uses
        // loadThumbnail. Both calls pass the uid and avatar.
        if (friend.portrait.isEmpty()){
            holder.getView<ImageView>(R.id.avatar).loadAvatar(
                friend.uid,
                friend.avatar
            )
        }else{
            holder.getView<ImageView>(R.id.avatar).loadThumbnail(
                friend.uid,
                friend.avatar
            )
        }
        holder.setText(R.id.content, friend.text)
        if (friend.playing != null) {
            val image = holder.getView<ImageView>(R.id.room_iv)
            // A positive ver is appended to the id, so id "abc" with ver 3 gives "abc-3", while
            // ver 0 gives plain "abc".
            val picId =
                if (friend.playing!!.ver>0) "${friend.playing!!.id}-${friend.playing!!.ver}" else friend.playing!!.id
            image.loadCoverImage(
                picId,
                android.widget.ImageView.ScaleType.CENTER_CROP,
                friend.playing!!.pic
            )
            holder.getView<ImageView>(R.id.room_iv).setOnClickListener(
                ItemClickListener(
                    holder,
                    friend,
                    this,
                    0
                )
            )
            // Any gender other than "boy" gets the girl icon.
            if (friend.gender == "boy") {
                holder.getView<ImageView>(R.id.gender_iv).setImageResource(R.mipmap.boy_icon_checked)
            } else {
                holder.getView<ImageView>(R.id.gender_iv).setImageResource(R.mipmap.girl_icon_checked)
            }
        }
        // 记录好友卡片曝光
        if (impressedUids.add(friend.uid)) {
            TrackEvent("impr", "friends_playing", "friends_playing_card").apply {
                // idx comes from an equality search in the data list and is -1 if the friend is
                // not found.
                this@apply.putInt(this@PlayingFriendAdapter.data.indexOf(friend), "idx")
                this@apply.putString("world_id", friend.playing?.id)
                this@apply.putString("other_user_id", friend.uid)
                this@apply.track()
            }
        }
    }
}

/*
 * Binds Playing entries into friend rows showing an avatar, the nickname with a width cap and a
 * gender icon. The join button gets an ActionClickListener built with 3, this adapter and the
 * entry. bud holds a BudEntity alongside the list.
 */
package app.bud

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import adapter.multiitem.ActionClickListener
import adapter.multiitem.BaseListAdapter
import app.ui4.loadAvatarDefault
import app.ui4.loadThumbnail
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.Playing
import app.ui6.ColorResolver

class PlayingFriendAdapter: BaseListAdapter(R.layout.item_view_playing_friend, null) {
    var bud: BudEntity? = null
    override fun convert(helper: BaseViewHolder, item: Any) {
        val playing = item as Playing
        // An empty portrait falls back to the default avatar loader with uid, avatar and 12;
        // otherwise the portrait thumbnail is loaded.
        if(playing.portrait.isEmpty()){
            helper.getView<ImageView>(R.id.avatar).loadAvatarDefault(playing.uid, playing.avatar, 12)
        }else{
            helper.getView<ImageView>(R.id.avatar).loadThumbnail(playing.uid, playing.portrait)
        }
        val nameView = helper.getView<TextView>(R.id.name)
        nameView.text = playing.nickname
        // The name is capped at the screen width minus 203dp. For example, 1080 px at density 3.0
        // gives 1080 − 609 = 471 px.
        nameView.maxWidth = ColorResolver.screenWidth(context) - (203 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        helper.getView<View>(R.id.join).setOnClickListener(ActionClickListener(3, this, playing))
        // Any gender other than exactly "boy" gets the girl icon.
        if(playing.gender == "boy"){
            helper.getView<ImageView>(R.id.gender_iv).setImageResource(R.mipmap.boy_icon_checked)
        }else{
            helper.getView<ImageView>(R.id.gender_iv).setImageResource(R.mipmap.girl_icon_checked)
        }
    }
}

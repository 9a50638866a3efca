/*
 * Renders UserInfo rows with an avatar, a nickname, a gender badge and a follow button. The
 * button's look depends on the follow state and on whether the row is the logged-in user. A row
 * click goes to ProfileClickHandler and a follow-button click goes to ItemClickListener with
 * action code 4, and both receive the adapter and the user. The FollowCallback passed in is stored
 * as a FriendsUserClickListener, so the code compiles only if FollowCallback is a subtype of it.
 */
package app.world

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import adapter.multiitem.BaseListAdapter
import app.chat.ProfileClickHandler
import app.home.ItemClickListener
import app.profile.FollowCallback
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.UniAvatarView2
import com.cyrerio.uni.business.components.GenderView
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo

class FriendsAdapter(val source: String, clickCallback: FollowCallback) :
    BaseListAdapter(R.layout.view_friends_user, null) {
    val clickCallback: FriendsUserClickListener = clickCallback

    interface FriendsUserClickListener {
        fun onItemClick(item: UserInfo)
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        val profile = item as UserInfo
        // deleted == 2 marks a removed account. A placeholder name and icon replace the nickname
        // and avatar, while the gender badge is still filled from the profile.
        if (profile.deleted == 2) {
            helper.setText(R.id.tv_nickname, context.getString(R.string.account_deleted))
            helper.getView<UniAvatarView2>(R.id.iv_avatar).setImageResource(com.cyrerio.uni.R.mipmap.account_deleted_icon)
        } else {
            helper.setText(R.id.tv_nickname, profile.nickname)
            helper.getView<UniAvatarView2>(R.id.iv_avatar).bindUser(profile, true)
        }
        helper.getView<GenderView>(R.id.iv_gender)
            .applyGender(profile.age, profile.gender)
        helper.itemView.setOnClickListener(ProfileClickHandler(this, profile))
        val followBtn = helper.getView<TextView>(R.id.follow)
        // following == 1 shows a visible, unselected "following" button. Any other value shows a
        // selected "follow" button, unless the row's uid equals the logged-in uid, in which case
        // the button is hidden. The self check runs only when the user is not being followed.
        if (profile.following == 1) {
            followBtn.visibility = View.VISIBLE
            followBtn.isSelected = false
            followBtn.setText(R.string.following)
        } else {
            if (TextUtils.equals(LoginModel.userInfo.uid, profile.uid)) {
                followBtn.visibility = View.GONE
            } else {
                followBtn.visibility = View.VISIBLE
                followBtn.isSelected = true
                followBtn.setText(R.string.follow)
            }
        }
        // The listener is attached even when the button is GONE, but a gone view receives no
        // clicks.
        followBtn.setOnClickListener(ItemClickListener(4, this, profile))
    }
}

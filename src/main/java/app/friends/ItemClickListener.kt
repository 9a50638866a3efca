/*
 * Handles clicks for three kinds of list rows and picks the behaviour by kind. Kind 0 enters a
 * friend's current world through UnityLauncher and tracks the click. Kind 1 opens a
 * SocialEditDialog for one profile field. Any other kind opens a detail page for a BudEntity, or
 * stops if the viewer may not see it. The constructors set target, payload and owner once, and
 * onClick casts them back by kind, so their types must match the kind or the click throws
 * ClassCastException.
 */
package app.friends

import android.content.Intent
import android.view.View
import analytics.TrackEvent
import app.bud.util.hasAuthority
import app.bud.util.isPublished
import app.feed.card.GameBudAdapter
import app.social.EditProfileFragment
import app.social.SocialEditDialog
import app.ui4.copyToClipboard
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.UnityLauncher
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureDetailActivity
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.PlayingFriend
import com.cyrerio.uni.business.login.LoginModel
import bundle.BundleUtils
import java.io.Serializable

class ItemClickListener : View.OnClickListener {
    @JvmField
    val target: Any // ViewHolder 或 Fragment
    @JvmField
    val payload: Serializable // 数据
    @JvmField
    val owner: Any?
    @JvmField
    val kind: Int // 用于区分不同用途

    /**
     * Fixes kind at 2, which falls into the else branch of onClick, as every kind other than 0 and
     * 1 does.
     */
    constructor(bud: BudEntity, adapter: GameBudAdapter, holder: BaseViewHolder) {
        kind = 2 // BudEntity 分支
        this.target = holder
        this.payload = bud
        this.owner = adapter
    }

    /**
     * The caller must pass objects that fit the casts for the given kind; PlayingFriendAdapter
     * passes (holder, friend, adapter, 0).
     */
    constructor(target: Any, payload: Serializable, owner: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.owner = owner
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> { // PlayingFriend
                val holder = target as BaseViewHolder
                val friend = payload as PlayingFriend
                val adapter = owner as PlayingFriendAdapter
                // friend.playing must be non-null here; PlayingFriendAdapter attaches this
                // listener only inside its playing != null check.
                UnityLauncher.enterBudScene(
                    holder.itemView.context,
                    friend.playing!!.id,
                    creatorId = friend.playing!!.uid,
                    sceneType = 0,
                    nodeName = friend.playing!!.nodename,
                    addr = friend.playing!!.addr,
                    ver = friend.playing!!.ver,
                    subType = friend.playing!!.category,
                    source = "friends_playing"
                )
                TrackEvent("click").apply {
                    this@apply.setPageName("world")
                    this@apply.setPageElement("enter_world_click")
                    this@apply.putString("campaign", "world")
                    // idx is the friend's position, found by an equality search in the adapter's
                    // data, or -1 if the friend is no longer there.
                    this@apply.putInt(adapter.data.indexOf(friend), "idx")
                    this@apply.putString("world_id", friend.playing!!.id)
                    this@apply.putString("area", LoginModel.userInfo.region)
                    this@apply.putString("source", "friends_playing")
                    this@apply.putString("pre_page", "friends_playing")
                    this@apply.putString("other_user_id", friend.uid)
                    this@apply.track()
                }
            }
            1 -> { // EditProfileFragment
                val fragment = target as EditProfileFragment
                val key = payload as String
                val map = owner as Map<String, Any?>?
                fragment.binding.nameEdit.clearFocus()
                SocialEditDialog().apply {
                    // The dialog gets the field key as "type" and that field's current value as
                    // text in "data"; a null map, a missing key or a null value all give an empty
                    // string.
                    arguments = BundleUtils.bundleOf(
                        "type" to key,
                        "data" to (map?.get(key)?.toString() ?: "")
                    )
                }.show(fragment.childFragmentManager, "")
            }
            else -> { // BudEntity
                val bud = payload as BudEntity
                val adapter = owner as GameBudAdapter
                val holder = target as BaseViewHolder
                // Blocks only when all three hold: the viewer is not the bud's owner, lacks
                // authority 4, and the bud is not published. An owner opening their own
                // unpublished bud passes; a null profile counts as not the owner.
                if (bud.profile?.uid != LoginModel.userInfo.uid && !LoginModel.userInfo.hasAuthority(4) && !bud.isPublished) {
                    TrackEvent("tech", "private_game", "adapter").apply {
                        this@apply.putString("bud_id", bud.id)
                        this@apply.putInt(bud._private, "bud_private")
                    }.track()
                    // Copies the private-world message to the clipboard and returns without
                    // opening any page.
                    copyToClipboard(adapter.context.getString(R.string.this_world_is_private_now))
                    return
                }
                // Types 0 and 1 go to GameDetailActivity with the adapter's page and tab context;
                // every other type goes to FeatureDetailActivity with from_page fixed to "me".
                when (bud.type) {
                    0, 1 -> {
                        val pageName = adapter.subPageName
                        Intent(adapter.context, GameDetailActivity::class.java).also { intent ->
                            intent.putExtra("data", bud)
                            intent.putExtra("from_page", adapter.fromPage)
                            intent.putExtra("source", "tag_summary")
                            intent.putExtra("from_tab", pageName)
                            adapter.context.startActivity(intent)
                            // Logging and the callback use holder.adapterPosition as it is at
                            // click time, after the activity has been started.
                            adapter.logClick(bud, holder.adapterPosition)
                            adapter.buyClickCallback?.onBudPosition(bud, holder.adapterPosition)
                        }
                    }
                    else -> {
                        Intent(adapter.context, FeatureDetailActivity::class.java).also { intent ->
                            intent.putExtra("data", bud)
                            intent.putExtra("from_page", "me")
                            adapter.context.startActivity(intent)
                        }
                    }
                }
            }
        }
    }
}

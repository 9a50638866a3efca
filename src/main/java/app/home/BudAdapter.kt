/*
 * Binds a mixed list of bud cards and native ad cards for an adapter built on MultiItemAdapter.
 * Items of type 1 are bound from a BudEntity: name, author, like state, cover image, play and
 * online counts, a review toggle shown only to users with authority 4, and click handlers. Items
 * of type 2 connect a NativeAd to a NativeAdView by finding its child views, registering them as
 * headline, icon, media and call-to-action, and then calling setNativeAd. selectListener and
 * changeListener receive the position each time a bud row is bound, not only when the user acts.
 */
package app.home

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bud.util.formatCount
import app.bud.util.getCategoryIcon
import app.bud.util.hasAuthority
import app.bud.util.shouldShowRecreate
import app.chat.share.ShareCardClickListener
import app.chat.share.ShareClickListener
import app.ui.binding.NativeAdBinding
import app.ui4.loadBudImage
import adapter.multiitem.MultiItemAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.valdator.app.widget.corner.LitCornerImageView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import search.SearchFragment
import app.ui6.ColorResolver
import ui.callback.ItemActionListener
import ui.callbacks.BudActionListener
import ui.callbacks.BudPositionListener
import callbacks.ItemClickListener
import ui.callbacks.ObjectListener

/**
 * actionListener and selectListener become properties directly, changeListener is stored in init,
 * and clickListener is assigned after construction and later read by BudItemClickListener.
 */
class BudAdapter(
    val actionListener: BudPositionListener? = null,
    itemClickListener: ItemClickListener? = null,
    val selectListener: ObjectListener<BudEntity>? = null,
    changeListener: ItemActionListener<BudEntity>? = null
) : MultiItemAdapter<BudListItem, BaseViewHolder>(ArrayList()) {

    var clickListener: BudActionListener? = null
    val changeListener: ItemActionListener<BudEntity>?

    init {
        this.changeListener = changeListener
        // These type numbers must match BudListItem.viewType: toItemList creates type 1 items, so
        // ad items must be built with 2 to get the ad layout.
        addItemType(1, R.layout.item_view_game_common)
        addItemType(2, R.layout.item_view_game_common_ad)
    }

    override fun convert(holder: BaseViewHolder, item: BudListItem) {
        val listItem = item
        when (holder.itemViewType) {
            1 -> {
                // A type 1 row with no bud binds nothing, so its views keep whatever the recycled
                // holder last showed.
                val bud = listItem.bud ?: return
                // A missing nickname is filled from the logged-in user when the profile uid
                // matches theirs. This changes the entity itself, so later binds see the filled
                // name. Example: nickname empty and uid equal to LoginModel's uid, so the user's
                // nickname is written into the profile.
                if (bud.profile?.nickname.isNullOrEmpty()) {
                    if (bud.profile?.uid.equals(LoginModel.userInfo.uid)) {
                        bud.profile?.nickname = LoginModel.userInfo.nickname
                    }
                }

                holder.setText(R.id.game_tv_name, bud.name)
                    .setText(R.id.game_tv_author, bud.profile?.nickname)
                    .setText(R.id.game_tv_like_count, bud.like_num.toString())

                holder.getView<ImageView>(R.id.game_iv_like)
                    .setImageResource(if (bud.liked) R.drawable.ic_bud_liked else R.drawable.ic_bud_unliked)

                // Both liked and unliked branches set a color and an icon, so a recycled row never
                // keeps the previous bud's like styling.
                holder.getView<TextView>(R.id.game_tv_like_count)
                    .setTextColor(
                        if (bud.liked) context.getColor(R.color.uni_main_1)
                        else ColorResolver.resolveColor(R.color.text_color_3)
                    )
                holder.getView<ImageView>(R.id.top_left_badge)
                    .setImageResource(bud.getCategoryIcon())
                holder.getView<ConstraintLayout>(R.id.like_container)
                    .setOnClickListener(
                        LikeClickListener()
                    )

                holder.getView<ImageView>(R.id.game_iv_bg).loadBudImage(bud, ImageView.ScaleType.CENTER_CROP, true, 8)

                holder.setGone(R.id.game_recreate_badge, !bud.shouldShowRecreate(false, false))
                holder.setText(R.id.game_tv_played, bud.act_num.formatCount())
                // When online_num is above 0, the container and cover overlay are shown with the
                // formatted count inside the _playing string. Zero or a negative count hides both;
                // either branch sets visibility because rows are reused.
                if (bud.online_num > 0) {
                    holder.setGone(R.id.online_num_container, false)
                    holder.setGone(R.id.game_iv_cover, false)
                    holder.setText(
                        R.id.tv_online_num,
                        context.getString(
                            R.string._playing,
                            bud.online_num.formatCount()
                        )
                    )
                } else {
                    holder.setGone(R.id.online_num_container, true)
                    holder.setGone(R.id.game_iv_cover, true)
                }

                var view = holder.getView<View>(R.id.review_tv)
                // Set first, then replaced below by the BudItemClickListener when the user holds
                // authority 4.
                holder.getView<View>(R.id.review_tv).setOnClickListener(ShareClickListener(1, this, bud))
                // With authority 4, the review view is shown, its selected state mirrors reviewed
                // == 1, and its click goes through BudItemClickListener with a 500 ms lockout.
                // Otherwise the view is hidden and keeps the ShareClickListener set above.
                if (LoginModel.userInfo.hasAuthority(4)) {
                    view.visibility = View.VISIBLE
                    view.isSelected = bud.reviewed == 1
                    view.setOnClickListener(BudItemClickListener(view, this, bud))
                } else {
                    view.visibility = View.GONE
                }

                // The whole card's click goes to ShareCardClickListener, which receives the
                // holder, so it can read the row's current position when tapped.
                holder.itemView.setOnClickListener(ShareCardClickListener(bud, this, holder, 1))
                // These callbacks fire on every bind, including when a recycled holder is rebound
                // during scrolling, so receivers can see the same bud more than once.
                selectListener?.onObjectAction(holder.adapterPosition, bud)
                changeListener?.onItemAction(holder.adapterPosition, bud)
            }

            2 -> {
                // An ad row without a NativeAd binds nothing.
                val nativeAd = listItem.nativeAd ?: return
                val rlRoot = holder.itemView
                // 逐个查找广告布局中的子 View，缺失时抛出异常
                val icon = ViewBindings.findChildViewById<View>(rlRoot, R.id.ad_app_icon) as LitCornerImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + rlRoot.resources.getResourceName(R.id.ad_app_icon))
                val headlineView = ViewBindings.findChildViewById<View>(rlRoot, R.id.ad_headline) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + rlRoot.resources.getResourceName(R.id.ad_headline))
                val adIcon = ViewBindings.findChildViewById<View>(rlRoot, R.id.ad_icon) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + rlRoot.resources.getResourceName(R.id.ad_icon))
                val callToAction = ViewBindings.findChildViewById<View>(rlRoot, R.id.ad_install_button) as Button?
                    ?: throw NullPointerException("Missing required view with ID: " + rlRoot.resources.getResourceName(R.id.ad_install_button))
                // The MediaView is both registered as the ad's media view and set to CENTER_CROP
                // scaling below.
                val adMediaContainer = ViewBindings.findChildViewById<View>(rlRoot, R.id.ad_media) as MediaView?
                    ?: throw NullPointerException("Missing required view with ID: " + rlRoot.resources.getResourceName(R.id.ad_media))
                val adMediaCard = ViewBindings.findChildViewById<View>(rlRoot, R.id.ad_media_card) as CardView?
                    ?: throw NullPointerException("Missing required view with ID: " + rlRoot.resources.getResourceName(R.id.ad_media_card))

                // rlRoot is cast to NativeAdView, so the item_view_game_common_ad layout's root
                // must be that type or binding throws ClassCastException.
                val binding = NativeAdBinding(
                    rlRoot as NativeAdView, icon,
                    headlineView, callToAction, adMediaContainer
                )
                headlineView.text = nativeAd.headline
                rlRoot.headlineView = headlineView
                // A null icon gives a null drawable, which clears the image instead of leaving the
                // previous ad's icon in a reused row.
                icon.setImageDrawable(nativeAd.icon?.drawable)
                rlRoot.iconView = icon
                rlRoot.mediaView = adMediaContainer
                adMediaContainer.setImageScaleType(ImageView.ScaleType.CENTER_CROP)

                rlRoot.callToActionView = callToAction
                callToAction.text = nativeAd.getCallToAction()
                // setNativeAd comes after every asset view is assigned, so the ads SDK sees the
                // full set of registered views for click and impression handling.
                rlRoot.setNativeAd(nativeAd)
            }
        }
    }

}

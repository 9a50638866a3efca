/*
 * Binds a two-type waterfall list: type 1 items draw a feature card from their bud, and type 2
 * items fill a native ad layout from their NativeAd. A card bind sets texts, the added state,
 * badges, the cover ratio and image, the reviewer toggle and click listeners, then reports the row
 * to itemCallback. An ad bind looks up the ad views, registers them on the NativeAdView and hands
 * the ad over last. hideTopLeftBadge is read on every card bind, so a change reaches only rows
 * that are bound again.
 */
package app.home

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import adapter.multiitem.MultiItemAdapter
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.bud.util.formatCount
import app.bud.util.hasAuthority
import app.bud.util.hasScripts
import app.bud.util.shouldShowRecreate
import app.ui.binding.NativeAdBinding
import app.ui4.loadBudImage
import app.ui6.ColorResolver
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.valdator.app.widget.corner.LitCornerImageView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import ui.callback.ItemActionListener
import ui.callbacks.BudActionListener
import ui.callbacks.BudPositionListener
import ui.callbacks.BrilaRixListener

/**
 * 功能瀑布流适配器
 */
class FeatureWaterfallAdapter(
    val clickHandler: BrilaRixListener?,
    val exposureHandler: BudPositionListener?,
    val itemCallback: ItemActionListener<BudEntity>?
) : MultiItemAdapter<BudListItem, BaseViewHolder>(null) {

    /**
     * The bind can still show the badge when show_sub_type finds a matching tab, whatever this
     * flag says.
     */
    var hideTopLeftBadge: Boolean = true
    var itemListener: BudActionListener? = null

    /**
     * Leaves all three callbacks null, so binds skip the itemCallback report.
     */
    constructor() : this(null, null, null)

    /**
     * The keys 1 and 2 are the view types that convert switches on; a layout registered under any
     * other key would be inflated but never filled.
     */
    init {
        addItemType(1, R.layout.item_view_feature_water_fall)
        addItemType(2, R.layout.item_view_feature_water_fall_ad)
    }

    override fun convert(holder: BaseViewHolder, item: BudListItem) {
        when (holder.itemViewType) {
            1 -> {
                // A type 1 item without a bud returns here, before any view is set.
                val bud = item.bud ?: return

                holder.setText(R.id.feature_tv_name, bud.name)
                    .setText(R.id.feature_tv_author, bud.profile?.nickname)
                    .setText(R.id.feature_tv_buy_count, bud.act_num.formatCount())

                // A bud counts as added when it is marked added or its author uid matches the
                // current user; a missing profile passes an empty uid.
                holder.getView<ImageView>(R.id.feature_iv_buy).setImageResource(
                    if (bud.added || LoginModel.isCurrentUser(bud.profile?.uid ?: ""))
                        R.drawable.ic_bud_added
                    else
                        R.drawable.ic_bud_add
                )

                holder.getView<TextView>(R.id.feature_tv_buy_count).setTextColor(
                    if (bud.added || LoginModel.isCurrentUser(bud.profile?.uid ?: ""))
                        context.getColor(R.color.uni_main_1)
                    else
                        ColorResolver.resolveColor(R.color.text_color_3)
                )

                val buyContainer = holder.getView<View>(R.id.buy_container)
                buyContainer.setOnClickListener(
                    BudOpenClickListener(buyContainer, holder, this, bud)
                )

                // Each badge is gone unless its condition holds, so a recycled holder never keeps
                // the previous bud's badges.
                holder.setGone(
                    R.id.game_recreate_badge,
                    !bud.shouldShowRecreate(false, false)
                )
                holder.setGone(R.id.game_script_badge, !bud.hasScripts)

                // The category icon and the flag are set first; the sub-type lookup below may
                // replace both, and a null lookup keeps them.
                holder.setVisible(R.id.top_left_badge, !hideTopLeftBadge)
                holder.setImageResource(R.id.top_left_badge,
                    FeatureTabs.forType(bud.category).iconRes)

                if (bud.show_sub_type) {
                    FeatureTabs.findBySubType(bud.sub_type, bud.category)?.let { tab ->
                        holder.setVisible(R.id.top_left_badge, true)
                        holder.setImageResource(R.id.top_left_badge, tab.badgeRes)
                    }
                }

                val imageView = holder.getView<ImageView>(R.id.feature_iv_bg)
                // The ratio is reapplied on every bind because holders are recycled and would keep
                // the previous item's ratio. The casts require the item root to be a
                // ConstraintLayout. UI works (category 12) get a square cover; others 166:108, width to
                // height, so a 166 px wide cover is 108 px tall.
                if (bud.category == FeatureTabs.CreateType.UI.id) {
                    val cs = ConstraintSet()
                    cs.clone(holder.itemView as ConstraintLayout)
                    cs.setDimensionRatio(imageView.id, "1:1")
                    cs.applyTo(holder.itemView as ConstraintLayout)
                } else {
                    val cs = ConstraintSet()
                    cs.clone(holder.itemView as ConstraintLayout)
                    cs.setDimensionRatio(imageView.id, "166:108")
                    cs.applyTo(holder.itemView as ConstraintLayout)
                }

                holder.getView<ImageView>(R.id.feature_iv_bg).loadBudImage(bud, ImageView.ScaleType.CENTER_CROP, true, 8)

                val reviewView = holder.getView<TextView>(R.id.review_tv)
                // The toggle shows only for users with authority 4; it is selected only when
                // reviewed equals 1, and any other value leaves it unselected.
                if (LoginModel.userInfo.hasAuthority(4)) {
                    reviewView.setVisibility(View.VISIBLE)
                    reviewView.setSelected(bud.reviewed == 1)
                    reviewView.setOnClickListener(
                        BudRouteClickListener(reviewView, this, bud)
                    )
                } else {
                    reviewView.setVisibility(View.GONE)
                }

                holder.itemView.setOnClickListener(
                    BudPrivacyClickListener(holder.itemView, holder, this, bud)
                )
                // This runs on every bind, so a bud that scrolls back into view is reported again
                // with its current adapter position.
                itemCallback?.onItemAction(holder.adapterPosition, bud)
            }
            2 -> {
                // An ad item without a nativeAd returns before any lookup.
                val nativeAd = item.nativeAd ?: return
                val adView = holder.itemView
                // Each lookup throws at bind time, naming the missing resource, so a layout that
                // lacks a child fails at once instead of later.
                val adImageView = ViewBindings.findChildViewById<View>(adView, R.id.ad_app_icon) as LitCornerImageView?
                    ?: throw missingViewException(adView, R.id.ad_app_icon)
                val adTitleTextView = ViewBindings.findChildViewById<View>(adView, R.id.ad_headline) as TextView?
                    ?: throw missingViewException(adView, R.id.ad_headline)
                // This child is only checked for presence; the view it returns is not kept.
                ViewBindings.findChildViewById<View>(adView, R.id.ad_icon) as TextView?
                    ?: throw missingViewException(adView, R.id.ad_icon)
                val adCallToActionButton = ViewBindings.findChildViewById<View>(adView, R.id.ad_install_button) as Button?
                    ?: throw missingViewException(adView, R.id.ad_install_button)
                val adMediaView = ViewBindings.findChildViewById<View>(adView, R.id.ad_media) as MediaView?
                    ?: throw missingViewException(adView, R.id.ad_media)
                // The cast requires the ad layout's root view to be a NativeAdView.
                val binding = NativeAdBinding(adView as NativeAdView, adImageView, adTitleTextView, adCallToActionButton, adMediaView)
                binding.adHeadline.text = nativeAd.headline
                // The asset views are registered before setNativeAd below, so the ad is attached
                // only once the view knows which child shows each asset.
                binding.rootView.iconView = binding.adAppIcon
                binding.rootView.headlineView = binding.adHeadline
                binding.rootView.mediaView = binding.adMedia
                binding.rootView.callToActionView = binding.adInstallButton
                // The ad may have no icon; a null drawable clears whatever a recycled holder
                // showed.
                binding.adAppIcon.setImageDrawable(nativeAd.icon?.drawable)
                binding.adInstallButton.text = nativeAd.callToAction
                binding.rootView.setNativeAd(nativeAd)
            }
        }
    }

    // Raised when a required child of the ad layout is absent
    private fun missingViewException(root: View, id: Int): NullPointerException {
        // getResourceName gives the full "package:type/entry" form and throws
        // Resources.NotFoundException for an id it cannot resolve.
        val resourceName = root.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }
}

/*
 * Binds suit store SKUs into product cards with a name, a description, a price or put-on label, a
 * remote image and a button. Card state follows isBought. Bought items hide the description, mark
 * the button and the price as selected, and show the put-on text without an icon. Unbought items
 * show the currency amount with a coin icon. Taps go through SuitPurchaseClickListener, which
 * picks onUseClick or onPurchaseClick. Every bind also reports the item and its position to
 * imprCallback.
 */
package app.store.ui

import adapter.multiitem.BaseListAdapter
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import app.ui.binding.SmallCardBinding
import ui.callbacks.ObjectListener
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.pay.ThirdStoreSku
import com.cyrerio.uni.business.pay.store.PutOnSuitClickHandler
import com.cyrerio.uni.business.pay.store.SkuImpressionListener
import com.cyrerio.uni.business.pay.store.SuitPurchaseClickHandler
import androidx.core.content.ContextCompat as ResourceDrawableHelper
import app.ui6.ColorResolver

class ProductsViewModel(
    onPurchaseClick: SuitPurchaseClickHandler,
    onUseClick: PutOnSuitClickHandler,
    imprCallback: SkuImpressionListener,
) : BaseListAdapter(R.layout.store_item_store_suit, null) {
    /**
     * Both handlers are stored as function types so SuitPurchaseClickListener can call them with
     * the SKU and the row position.
     */
    val onPurchaseClick: (ThirdStoreSku, Int) -> Unit = onPurchaseClick
    val onUseClick: (ThirdStoreSku, Int) -> Unit = onUseClick
    val imprCallback: ObjectListener<ThirdStoreSku> = imprCallback

    public override fun convert(holder: BaseViewHolder, item: Any) {
        val itemStore = item as ThirdStoreSku
        val binding: SmallCardBinding = SmallCardBinding.bind(holder.itemView)
        // The width is the screen width minus 32 dp, rounded to pixels, divided by 2.16. For
        // example, 1080 px at density 3 gives (1080 - 96) / 2.16 = 455 px.
        val width = ((context.resources.displayMetrics.widthPixels - (32 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()) / 2.16f).toInt()
        binding.root.layoutParams.width = width
        binding.tvSuitName.text = itemStore.name
        binding.tvSuitDesc.isSelected = true
        // INVISIBLE rather than GONE keeps the description's space, so bought and unbought cards
        // keep the same layout.
        binding.tvSuitDesc.visibility = if (itemStore.isBought) View.INVISIBLE else View.VISIBLE
        binding.tvSuitDesc.text = itemStore.desc
        binding.purchaseBtn.isSelected = itemStore.isBought
        binding.tvSuitPrice.isSelected = itemStore.isBought
        if (itemStore.isBought) {
            binding.tvSuitPrice.text = ColorResolver.getString(R.string.put_on)
            // The icon is cleared explicitly because recycled views may still carry the coin
            // drawable from an unbought item.
            binding.tvSuitPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            binding.tvSuitPrice.text = itemStore.currency.toString()
            binding.tvSuitPrice.setCompoundDrawablesWithIntrinsicBounds(
                ResourceDrawableHelper.getDrawable(binding.tvSuitPrice.context, R.mipmap.ic_uni_coin),
                null,
                null,
                null
            )
            // 4 dp converted to pixels with round-half-up, for example 12 px at density 3.
            binding.tvSuitPrice.compoundDrawablePadding =
                (4 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        }
        // The pic value is appended to the fixed base URL as is.
        val imageUrl = "http://cdn.example/product/" + itemStore.pic
        Glide.with(binding.ivSuitImage.context)
            .load(imageUrl)
            .placeholder(R.mipmap.placeholder)
            .into(binding.ivSuitImage)
        // Only the row at position 0 gets the first color; every other row shares the second.
        if (holder.layoutPosition == 0) {
            binding.root.setCardBackgroundColor(Color.parseColor("#FF46546F"))
        } else {
            binding.root.setCardBackgroundColor(Color.parseColor("#FF664645"))
        }
        binding.purchaseBtn.setOnClickListener(
            SuitPurchaseClickListener(
                binding.purchaseBtn,
                itemStore,
                this,
                holder
            )
        )
        // This runs on every bind, so a row scrolled back into view is reported again.
        imprCallback.onObjectAction(holder.layoutPosition, itemStore)
    }
}

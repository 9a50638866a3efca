/*
 * Binds coin store SKUs into cards showing the amount, the price, a bonus badge and a buy button.
 * One row can be flashed once. When the bound row's position equals selectedPosition, the card
 * color animates from the main color to the background color, and the selection is then cleared so
 * later rebinds show the plain background. Buy taps go through CoinPurchaseClickListener, which
 * calls onPurchaseClick.
 */
package app.store.ui

import adapter.multiitem.BaseListAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import app.ui.binding.CardItemBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.pay.ThirdStoreSku
import com.cyrerio.uni.business.pay.store.CreateOrderOnClick
import app.ui6.ColorResolver

class CoinStoreAdapter(onPurchaseClick: CreateOrderOnClick) :
    BaseListAdapter(R.layout.store_item_store_coin, null) {
    /**
     * The handler is exposed as a function type so the click listener can call it with the SKU and
     * the row position.
     */
    val onPurchaseClick: (ThirdStoreSku, Int) -> Unit = onPurchaseClick
    /**
     * A value of -1 means no highlight. A set position only takes effect the next time convert
     * runs for that row.
     */
    var selectedPosition = -1
    override fun convert(holder: BaseViewHolder, item: Any) {
        val itemStore = item as ThirdStoreSku
        val binding = CardItemBinding.bind(holder.itemView)
        if (holder.layoutPosition == selectedPosition) {
            val anim = ValueAnimator.ofObject(
                ArgbEvaluator(), ColorResolver.getColor(R.color.uni_main_1),
                ColorResolver.getColor(R.color.uni_bg_3)
            )
            anim.duration = 500
            // With the default restart mode, one repeat plays the 500 ms main-to-background fade
            // twice, about 1000 ms in all.
            anim.repeatCount = 1
            anim.addUpdateListener(CardColorUpdateListener(binding.root))
            anim.start()
            selectedPosition = -1
        } else {
            binding.root.setCardBackgroundColor(ColorResolver.getColor(R.color.uni_bg_3))
        }
        binding.tvCoinName.text = itemStore.currency.toString()
        binding.tvCoinPrice.text = itemStore.priceCurrencySign + itemStore.price
        binding.coinBadge.visibility =
            if (itemStore.additionalCurrency > 0) View.VISIBLE else View.GONE
        // The text is set even when the badge is gone; for example, an additionalCurrency of 0
        // yields "+0" on a hidden view.
        binding.tvCoinBadge.text = "+" + itemStore.additionalCurrency
        binding.purchaseBtn.setOnClickListener(
            CoinPurchaseClickListener(
                binding.purchaseBtn,
                this,
                itemStore,
                holder
            )
        )
    }
}

package app.store.ui

import android.animation.ValueAnimator
import androidx.cardview.widget.CardView

/**
 * Paints the coin card with each colour of the highlight animation that CoinStoreAdapter starts on
 * the package it points the user to.
 */
class CardColorUpdateListener(private val card: CardView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        card.setCardBackgroundColor(animation.animatedValue as Int)
    }
}

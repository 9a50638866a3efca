/*
 * Shows a dialog with the coins earned from a rewarded ad. start puts the count in the fragment's
 * arguments. onCreateView inflates and checks the layout, then onViewCreated reads the count back,
 * writes it as "+N" and records an impression event.
 */
package app.rewards

import android.annotation.SuppressLint
import android.app.Activity
import androidx.core.os.bundleOf
import app.ui4.showDialogIn
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import analytics.TrackEvent
import app.ui.binding.TwoTextBinding
import com.cyrerio.uni.R as AppsFlyerR
import com.cyrerio.uni.R

/**
 * 激励广告
 */
class RewardDialogFragment() : DialogFragment() {
    /**
     * Holds the count only after onViewCreated reads it from the arguments; before that it is the
     * default.
     */
    private var coins = DEFAULT_COINS
    private lateinit var binding: TwoTextBinding

    companion object {
        private const val DEFAULT_COINS = 0

        /** Shows the coins that a watched rewarded ad earned. */
        fun start(activity: Activity, coins: Int) {
            // Passing the count through arguments rather than a constructor lets it survive when
            // the system recreates the fragment.
            RewardDialogFragment().apply { arguments = bundleOf("KEY_COINS" to coins) }.showDialogIn(activity)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so the layout's root must itself be the ConstraintLayout cast
        // below.
        val view = inflater.inflate(R.layout.dialog_rewarded_coins, null, false)
        // every view of the layout must be present, otherwise report the first missing one
        var missingId = R.id.btn_ok
        val btnOk = ViewBindings.findChildViewById<TextView>(view, R.id.btn_ok)
        if (btnOk != null) {
            missingId = R.id.coin_iv
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.coin_iv) != null) {
                missingId = R.id.coin_tv
                val coinTv = ViewBindings.findChildViewById<TextView>(view, R.id.coin_tv)
                if (coinTv != null) {
                    missingId = R.id.reward_cl
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.reward_cl) != null) {
                        missingId = AppsFlyerR.id.title
                        if (ViewBindings.findChildViewById<TextView>(view, AppsFlyerR.id.title) != null) {
                            // Only the button and coin text go into the binding; the other three
                            // views are only checked for presence.
                            binding = TwoTextBinding(view as ConstraintLayout, btnOk, coinTv)
                            return binding.root
                        }
                    }
                }
            }
        }
        // For example, if coin_tv is absent, missingId is still R.id.coin_tv when the checks fall
        // through, and the message names it.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replaces the window background with a solid colour drawable; this needs the dialog to
        // exist when the view is created.
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#B3000000")))
        // Both a missing bundle and a missing key give 0; for coins = 5 the text reads "+5".
        coins = arguments?.getInt("KEY_COINS") ?: 0
        binding.reported.text = "+$coins"
        val btnOk = binding.copy
        btnOk.setOnClickListener {
            // ignore further taps for 500 ms
            if (btnOk.isClickable) {
                btnOk.isClickable = false
                dismiss()
                // Reset after 500 ms, so taps arriving while the dialog closes do nothing.
                btnOk.postDelayed({ btnOk.isClickable = true }, 500L)
            }
        }
        // Runs on every view creation, so a recreated dialog logs another impression.
        val event = TrackEvent("impr")
        event.putInt(coins, "coins")
        event.track()
    }
}

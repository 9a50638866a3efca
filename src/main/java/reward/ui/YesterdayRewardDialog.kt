/*
 * Shows a reward amount and currency from a RewardItemBean in a dialog 80% as wide as the screen.
 * onCreateView checks each expected child view by ID and builds the binding. onStart sizes the
 * window and logs an impression, and onViewCreated fills the texts and attaches three click
 * handlers. With no item, the dialog dismisses itself before touching the binding.
 */
package reward.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.clicks.ClickDispatcher
import app.clicks.ClickHandler
import app.ui.binding.InfoItemBinding
import analytics.TrackEvent
import com.applovin.impl.mediation.debugger.ui.testmode.SharedClickDispatcher4
import com.cyrerio.uni.R
import com.cyrerio.uni.business.reward.bean.RewardItemBean

/**
 * If the default FragmentFactory recreates this fragment, it uses the no-argument constructor, so
 * rewardItem is null and the dialog closes itself.
 */
class YesterdayRewardDialog(private val rewardItem: RewardItemBean? = null) : DialogFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private lateinit var binding: InfoItemBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Both calls set up the dialog's window before content is added; the transparent
        // background replaces the default dialog background.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 使用ViewBinding
        val view = inflater.inflate(R.layout.dialog_yesterday_reward, container, false)
        // 记录当前查找的控件 id，找不到时用于异常信息
        var missingId = R.id.amount_container
        // amount_container, dialog_container, tv_desc and tv_title are checked for presence but
        // not passed to the binding. A missing view throws with its resource name; for example, a
        // missing tv_currency reports tv_currency because missingId was set just before that
        // lookup.
        if ((ViewBindings.findChildViewById<View>(view, R.id.amount_container) as ConstraintLayout?) != null) {
            missingId = R.id.dialog_container
            if ((ViewBindings.findChildViewById<View>(view, R.id.dialog_container) as ConstraintLayout?) != null) {
                missingId = R.id.iv_close
                val ivClose = ViewBindings.findChildViewById<View>(view, R.id.iv_close) as ImageView?
                if (ivClose != null) {
                    missingId = R.id.tv_amount
                    val tvAmount = ViewBindings.findChildViewById<View>(view, R.id.tv_amount) as TextView?
                    if (tvAmount != null) {
                        missingId = R.id.tv_currency
                        val tvCurrency = ViewBindings.findChildViewById<View>(view, R.id.tv_currency) as TextView?
                        if (tvCurrency != null) {
                            missingId = R.id.tv_desc
                            if ((ViewBindings.findChildViewById<View>(view, R.id.tv_desc) as TextView?) != null) {
                                missingId = R.id.tv_income_center
                                val tvIncomeCenter = ViewBindings.findChildViewById<View>(view, R.id.tv_income_center) as TextView?
                                if (tvIncomeCenter != null) {
                                    missingId = R.id.tv_title
                                    if ((ViewBindings.findChildViewById<View>(view, R.id.tv_title) as TextView?) != null) {
                                        missingId = R.id.tv_top_right
                                        val tvTopRight = ViewBindings.findChildViewById<View>(view, R.id.tv_top_right) as TextView?
                                        if (tvTopRight != null) {
                                            binding = InfoItemBinding(
                                                view as ConstraintLayout,
                                                ivClose,
                                                tvAmount,
                                                tvCurrency,
                                                tvIncomeCenter,
                                                tvTopRight
                                            )
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onStart() {
        super.onStart()
        // 设置Dialog的宽度为屏幕的80%
        dialog?.let { dialog ->
            val metrics = DisplayMetrics()

            dialog.window?.windowManager?.defaultDisplay?.getMetrics(metrics)
            // On a 1080-pixel-wide display this gives 864 px, with the height wrapping the
            // content. It runs after super.onStart, when the window exists, so it overrides the
            // style's size.
            dialog.window?.setLayout((metrics.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // Sent on every onStart, so returning to the app with the dialog still open logs another
        // impression.
        TrackEvent("impr").run {
            pageName = "world"
            pageElement = "reward_yesterday"
            putString("campaign", "cash_withdrawal")
            track()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Checked before any binding access, so a dialog without an item never reaches the texts
        // below.
        if (rewardItem == null) {
            dismiss()
            return
        }

        // 初始化UI
        binding.title.text = rewardItem!!.amount.toString()
        binding.subtitle.text = rewardItem!!.currency
        // Each of the three views gets its own dispatcher class and number; what each number
        // selects is decided inside those classes.
        binding.value.setOnClickListener(SharedClickDispatcher4(this@YesterdayRewardDialog, 24))
        binding.label.setOnClickListener(ClickDispatcher(this@YesterdayRewardDialog, 29))
        binding.icon.setOnClickListener(ClickHandler(this@YesterdayRewardDialog, 28))
    }
}

/*
 * Shows promotion statistics for one voucher. It reads the voucher id from the launch intent, asks
 * BoostViewModel to load that voucher's details, and then fills the screen each time
 * promotionVoucherData emits: first the promoted work's card, then the voucher's denomination and
 * validity period, then the exposure and interaction figures. The question icon opens a tips
 * dialog and guards itself against repeated taps.
 */
package com.cyrerio.uni.business.boost

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import com.didi.drouter.annotation.Router
import com.cyrerio.uni.R
import com.cyrerio.uni.business.boost.viewmodel.BoostViewModel
import com.cyrerio.uni.business.home.entity.BudEntity
import databinding.ActivityPromoteDataBinding
import app.boost.BoostTipsDialog
import launcher.FragmentLauncher
import app.ui4.loadBudImage
import app.ui4.observe
import app.bud.util.TimeFormatter
import app.bud.util.formatCount
import app.bud.util.isStandardType

/**
 * Any scheme and host match, so only the path selects this screen.
 */
@Router(scheme = ".*", host = ".*", path = "/growth/promote_data")
class PromoteDataActivity : Hilt_PromoteDataActivity<ActivityPromoteDataBinding>() {

    /**
     * Null until the first emission, then replaced by each new work_info, including a null one.
     */
    var workInfo: BudEntity? = null

    private val viewModel: BoostViewModel by viewModels()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the extra is absent this is -1L, and that value is passed to voucherDetail as is.
        val voucherId =
            intent.getLongExtra("key_voucher_id", -1L)
        viewModel.voucherDetail(voucherId)
        mBinding.toolbar.attachToActivity(this, true)
        mBinding.toolbar.setTitle(getString(R.string.promote_my_work))
        val questionView = mBinding.ivPromotionDataQuestion
        // Ignores further taps for 500 ms after a click.
        questionView.setOnClickListener {
            // The view's clickable flag acts as the guard, so taps that arrive before the delayed
            // reset do nothing.
            if (questionView.isClickable) {
                questionView.isClickable = false
                FragmentLauncher.show(this, BoostTipsDialog())
                questionView.postDelayed({ questionView.isClickable = true }, 500L)
            }
        }
        observe(viewModel.promotionVoucherData) {
            this.workInfo = it.work_info
            workInfo?.let { work ->
                mBinding.ivBudCover.loadBudImage(work, ImageView.ScaleType.CENTER_CROP)

                mBinding.tvBudTitle.text = work.name
                mBinding.tvBudTime.text = TimeFormatter.formatTime(work.time.toLong())
                mBinding.tvPlayCount.text = work.act_num.formatCount()
                // For works that are not of the standard type, the play-count row is relabelled as
                // a collect count with a different icon.
                if (!work.isStandardType) {
                    mBinding.ivPlayCount.setImageResource(R.drawable.ic_detail_get)
                    mBinding.playedTitle.text = getString(R.string.collect)
                }
                mBinding.tvLikeCount.text = work.like_num.formatCount()
                mBinding.tvCommentCount.text = work.comment_num.formatCount()
                mBinding.tvPromoting.visibility =
                    if (work.promotion_status == 1) View.VISIBLE else View.GONE
                mBinding.tvPromoteWorkViewed.text =
                    getString(R.string.num_viewed, work.viewed_count.formatCount())
                // The viewed label and the bottom cover are shown together only when viewed_count
                // is positive, so a count of 0 hides both.
                mBinding.tvPromoteWorkViewed.visibility =
                    if (work.viewed_count <= 0L) View.GONE else View.VISIBLE
                mBinding.ivPromoteWorkBottomCover.visibility =
                    if (work.viewed_count > 0L) View.VISIBLE else View.GONE
            }
            it.coupon_info.let { voucher ->
                mBinding.tvBudPromoteVoucher.text = voucher.denomination.toString()
                mBinding.tvBudPromoteStartTime.text =
                    TimeFormatter.dateFormat.format(voucher.start_ts * 1000)
                mBinding.tvBudPromoteEndTime.text = TimeFormatter.dateFormat.format(voucher.end_ts * 1000)
            }
            it.promotion_data.let { data ->
                mBinding.tvExposure.text = "${(data.exposure_value * 100).toInt()}%"
                mBinding.progressBarExposure.progress = (data.exposure_value * 100).toInt()
                mBinding.tvViews.text = data.view_num.formatCount()
                mBinding.playedCount.text = data.act_num.formatCount()
                mBinding.likedCount.text = data.like_num.formatCount()
                mBinding.commentCount.text = data.comment_num.formatCount()
            }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityPromoteDataBinding =
        ActivityPromoteDataBinding.inflate(layoutInflater)

    companion object {
        const val DEFAULT_INT_VALUE = 0
    }
}

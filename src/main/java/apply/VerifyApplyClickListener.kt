/*
 * Handles taps on the verification apply button. It re-checks both eligibility results from the
 * fragment and enforces a waiting interval since the last application. If the user may apply, it
 * opens ApplyStepTwoFragment with the same apply type. Otherwise it shows a toast explaining why
 * not.
 */
package apply

import android.view.View
import app.core.NtpClock
import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import condition.ConditionState
import app.config2.AppConfigManager
import app.bud.util.TimeFormatter
import toast.ToastUtils

 class VerifyApplyClickListener(
    val qualified: Boolean,
    val conditionTwo: ConditionState,
    val fragment: VerificationApplyFragment,
    ) : View.OnClickListener {
    override fun onClick(view: View) {
        if (
            qualified &&
            conditionTwo.satisfied
        ) {
            // A new application is only allowed once the interval since the last one has passed
            if (LoginModel.userInfo.verif.time + AppConfigManager.config.verif.interval
                        > NtpClock.currentSeconds
            ) {
                // The unlock time is multiplied by 1000 because TimeFormatter is given
                // milliseconds.
                ToastUtils.show(
                    fragment.getString(
                        R.string.you_cannot_apply_for_verification_again_before_s,
                        TimeFormatter.format(
                            (LoginModel.userInfo.verif.time + AppConfigManager.config.verif.interval) * 1000L,
                            "yyyy.MM.dd HH:mm:ss"
                        )
                    )
                )
            } else {
                // This local shadows the property, so the source fragment is reached through
                // this.fragment.
                val fragment = ApplyStepTwoFragment()
                fragment.stepType = this.fragment.applyType
                (this.fragment.activity as BaseActivity).addFragment(fragment, true)
            }
        } else {
            ToastUtils.show(fragment.getString(R.string.sorry_you_are_not_eligible_to_apply))
        }

    }
}
